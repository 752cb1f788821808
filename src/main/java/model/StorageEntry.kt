package model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

/** Where the storage-management screen was opened from. */
enum class StorageEntry : Parcelable {
    BANNER,
    SETTINGS,
    NOTIFICATION;

    override fun toString(): String = name.lowercase(Locale.US)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(ordinal)

    companion object CREATOR : Parcelable.Creator<StorageEntry> {
        override fun createFromParcel(source: Parcel): StorageEntry = values()[source.readInt()]
        override fun newArray(size: Int): Array<StorageEntry?> = arrayOfNulls(size)
    }
}
