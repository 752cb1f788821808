/*
 * Rebuilds FeatureRestrictionLayoutData from a Parcel and supplies correctly typed arrays for the
 * Parcelable machinery.
 */
package app.ui.compare

import android.os.Parcel
import android.os.Parcelable

class ParcelCreator : Parcelable.Creator<FeatureRestrictionLayoutData> {
    /**
     * Reads four ints in sequence into the constructor; a Parcel returns values only in the order
     * they were written, so this order must match the writer's.
     */
    override fun createFromParcel(source: Parcel): FeatureRestrictionLayoutData {
        return FeatureRestrictionLayoutData(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt()
        )
    }

    override fun newArray(size: Int): Array<FeatureRestrictionLayoutData?> {
        return arrayOfNulls(size)
    }
}
