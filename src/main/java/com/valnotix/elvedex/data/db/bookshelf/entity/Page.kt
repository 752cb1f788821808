/*
 * Holds one page's path, date, number and per-feature state values and flattens them into an
 * Android Parcel; CREATOR, built from PageCreator, handles the reverse step.
 */
package com.valnotix.elvedex.data.db.bookshelf.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import parcelers.PageCreator

@Keep
data class Page(
    var path: String,
    var date: Long,
    var pageNo: Float = -1F,
    var ocrState: OcrState,
    var briderioState: BriderioState,
    var enhanceState: EnhanceState,
    var fingerState: FingerState,
    var colorTag: ColorTag,
    var ocrTextEditedAt: Long,
    var handwritingRemovalState: HandwritingRemovalState,
    var pptpState: PptpState,
) : Parcelable {

    /**
     * The path's hash widened to Long, so it stays in Int range and equal paths always give equal
     * ids.
     */
    val longId: Long
        get() = path.hashCode().toLong()

    override fun describeContents(): Int = 0

    /**
     * Writes fields in declaration order; the reading side must consume them in this same order
     * and type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeLong(date)
        dest.writeFloat(pageNo)
        // Enums go in by constant name, so renaming a constant changes the written data.
        dest.writeString(ocrState.name)
        dest.writeString(briderioState.name)
        dest.writeString(enhanceState.name)
        dest.writeString(fingerState.name)
        dest.writeString(colorTag.name)
        dest.writeLong(ocrTextEditedAt)
        dest.writeString(handwritingRemovalState.name)
        dest.writeString(pptpState.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = PageCreator(0)
    }
}
