// Parcelable.Creator of the Page entity (kind 0): reads the fields in Page.writeToParcel's order.
package parcelers

import android.os.Parcel
import android.os.Parcelable
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState

/** Enums come back by constant name; a null string or an unknown name throws. */
class PageCreator(val kind: Int) : Parcelable.Creator<Page> {

    override fun createFromParcel(parcel: Parcel): Page = Page(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readFloat(),
        OcrState.valueOf(parcel.readString()!!),
        BriderioState.valueOf(parcel.readString()!!),
        EnhanceState.valueOf(parcel.readString()!!),
        FingerState.valueOf(parcel.readString()!!),
        ColorTag.valueOf(parcel.readString()!!),
        parcel.readLong(),
        HandwritingRemovalState.valueOf(parcel.readString()!!),
        PptpState.valueOf(parcel.readString()!!),
    )

    override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
}
