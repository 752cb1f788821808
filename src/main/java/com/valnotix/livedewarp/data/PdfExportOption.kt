package com.valnotix.livedewarp.data

import android.os.Parcel
import android.os.Parcelable
import app.export.ExportOption
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.PdfQuality

// What a PDF export writes: the pages in order, the file name, whether the pages are written in
// grayscale (the PDF settings' colour choice, which the prepare screen passes as its size-saving
// flag) and the image quality.
class PdfExportOption(
    val pages: ArrayList<Page>,
    val filename: String,
    val grayscale: Boolean,
    val quality: PdfQuality,
) : ExportOption(ExportType.PDF) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(pages)
        dest.writeString(filename)
        dest.writeInt(if (grayscale) 1 else 0)
        dest.writeString(quality.name)
    }

    companion object CREATOR : Parcelable.Creator<PdfExportOption> {
        override fun createFromParcel(source: Parcel): PdfExportOption = PdfExportOption(
            ArrayList<Page>().also { source.readTypedList(it, Page.CREATOR) },
            source.readString().orEmpty(),
            source.readInt() != 0,
            PdfQuality.valueOf(source.readString()!!),
        )

        override fun newArray(size: Int): Array<PdfExportOption?> = arrayOfNulls(size)
    }
}
