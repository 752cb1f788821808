// FilenameType: how an exported file was named (the default name, no name given, or a filename preset).
package event

import android.os.Parcel
import android.os.Parcelable

enum class FilenameType : Parcelable {
    DEFAULT,
    NONE,
    PRESET;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<FilenameType> {
        override fun createFromParcel(source: Parcel): FilenameType = valueOf(source.readString()!!)
        override fun newArray(size: Int): Array<FilenameType?> = arrayOfNulls(size)
    }
}
