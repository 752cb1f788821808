package com.valnotix.livedewarp.data

import android.os.Parcel
import android.os.Parcelable
import app.export.ExportOption
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.PdfQuality

// What a PDF export writes: the pages in order, the file name, whether the recognised text is laid
// under the images (searchable PDF) and the image quality.
class PdfExportOption(
    val pages: ArrayList<Page>,
    val filename: String,
    val includeText: Boolean,
    val quality: PdfQuality,
) : ExportOption(ExportType.PDF) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(pages)
        dest.writeString(filename)
        dest.writeInt(if (includeText) 1 else 0)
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
