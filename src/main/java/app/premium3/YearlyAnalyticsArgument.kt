/*
 * Parcelable pair of feature name and screen, with the same two-string parcel layout as
 * AnalyticsArgument. Its CREATOR uses AnalyticsArgumentCreator in mode 0.
 */
package app.premium3

import android.os.Parcel
import android.os.Parcelable

data class YearlyAnalyticsArgument(val featureName: String, val screen: String) :
    Parcelable {

    /**
     * The creator reads featureName first and screen second, so this write order must stay in step
     * with it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureName)
        dest.writeString(screen)
    }

    override fun describeContents() = 0

    override fun toString(): String = "AnalyticsArgument(featureName=" + featureName + ", screen=" + screen + ")"

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<YearlyAnalyticsArgument> =
            AnalyticsArgumentCreator(0) as Parcelable.Creator<YearlyAnalyticsArgument>
    }
}
