package entry

import android.os.Parcel
import android.os.Parcelable

/**
 * Where the PPTP sample screen was opened from (logged with its events). A Parcelable value class
 * rather than an enum, so Intent.putExtra picks the Parcelable overload without ambiguity.
 */
class SampleEntry private constructor(val name: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun equals(other: Any?): Boolean = other is SampleEntry && other.name == name

    override fun hashCode(): Int = name.hashCode()

    /** Lower case, as logged ("camera", "onboarding"). */
    override fun toString(): String = name.lowercase()

    companion object {
        @JvmField
        val CAMERA = SampleEntry("CAMERA")

        @JvmField
        val ONBOARDING = SampleEntry("ONBOARDING")

        @JvmStatic
        fun valueOf(name: String): SampleEntry = when (name) {
            "CAMERA" -> CAMERA
            "ONBOARDING" -> ONBOARDING
            else -> throw IllegalArgumentException("No SampleEntry $name")
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SampleEntry> = object : Parcelable.Creator<SampleEntry> {
            override fun createFromParcel(source: Parcel): SampleEntry = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<SampleEntry?> = arrayOfNulls(size)
        }
    }
}
