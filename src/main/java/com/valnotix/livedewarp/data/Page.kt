/*
 * Page record holding a file path, dates, a page number and per-feature states, made Parcelable by
 * hand; pageNo defaults to -1.
 */
package com.valnotix.livedewarp.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.valnotix.elvedex.data.type.ColorTag

@Keep
data class Page(
    var path: String,
    var date: Long,
    var pageNo: Float = -1f,
    var ocrState: OcrState,
    var ocrDate: Long,
    var briderioState: BriderioState,
    var enhanceState: EnhanceState,
    var fingerState: FingerState,
    var colorTag: ColorTag,
) : Parcelable {
    /**
     * The path's String hash widened to Long, so pages with equal paths share an id and the value
     * stays within Int range.
     */
    val longId: Long
        get() = path.hashCode().toLong()

    override fun describeContents(): Int = 0

    /**
     * The write order must match the constructor order read back in createFromParcel; enums are
     * written by name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
        out.writeLong(date)
        out.writeFloat(pageNo)
        out.writeString(ocrState.name)
        out.writeLong(ocrDate)
        out.writeString(briderioState.name)
        out.writeString(enhanceState.name)
        out.writeString(fingerState.name)
        out.writeString(colorTag.name)
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        /**
         * valueOf throws if a stored name matches no current constant, and !! throws on a null
         * string.
         */
        override fun createFromParcel(parcel: Parcel): Page = Page(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readFloat(),
            OcrState.valueOf(parcel.readString()!!),
            parcel.readLong(),
            BriderioState.valueOf(parcel.readString()!!),
            EnhanceState.valueOf(parcel.readString()!!),
            FingerState.valueOf(parcel.readString()!!),
            ColorTag.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
    }
}
