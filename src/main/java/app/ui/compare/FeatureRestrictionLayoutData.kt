/*
 * Holds the four resource ids of a feature restriction screen and flattens them into a Parcel and
 * back as four ints.
 */
package app.ui.compare

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class FeatureRestrictionLayoutData(

    @StringRes val titleRes: Int,
    @DrawableRes val featureImageRes: Int,
    @StringRes val primaryButtonLabelRes: Int,
    @StringRes val secondaryButtonLabelRes: Int,

) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the constructor order read in createFromParcel, or two ids would
     * silently trade places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(titleRes)
        dest.writeInt(featureImageRes)
        dest.writeInt(primaryButtonLabelRes)
        dest.writeInt(secondaryButtonLabelRes)

    }

    companion object {

        @JvmField

        val CREATOR = object : Parcelable.Creator<FeatureRestrictionLayoutData> {
            override fun createFromParcel(parcel: Parcel) = FeatureRestrictionLayoutData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<FeatureRestrictionLayoutData>(size)
        }

    }

}
