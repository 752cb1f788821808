/*
 * Parcelable pair of feature name and screen, stored in a parcel as two strings in that order.
 */
package app.premium3

import android.os.Parcel
import android.os.Parcelable

data class AnalyticsArgument(val featureName: String, val screen: String) :
    Parcelable {

    /**
     * AnalyticsArgumentCreator in mode 1 reads the two strings back in this same order, so
     * swapping these writes would swap the fields on restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureName)
        dest.writeString(screen)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsArgument> =
            AnalyticsArgumentCreator(1) as Parcelable.Creator<AnalyticsArgument>
    }
}
