package entry

import android.os.Parcel
import android.os.Parcelable

/** Where the PPTP sample screen was opened from (logged with its events). */
enum class SampleEntry : Parcelable {
    CAMERA,
    ONBOARDING,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SampleEntry> = object : Parcelable.Creator<SampleEntry> {
            override fun createFromParcel(source: Parcel): SampleEntry = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<SampleEntry?> = arrayOfNulls(size)
        }
    }
}
