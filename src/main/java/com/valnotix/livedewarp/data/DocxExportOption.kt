package com.valnotix.livedewarp.data

import android.os.Parcel
import android.os.Parcelable
import app.export.ExportOption
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

// What a DOCX export writes: the pages in order and the file name.
class DocxExportOption(
    val pages: List<Page>,
    val filename: String,
) : ExportOption(ExportType.DOCX) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(pages)
        dest.writeString(filename)
    }

    companion object CREATOR : Parcelable.Creator<DocxExportOption> {
        override fun createFromParcel(source: Parcel): DocxExportOption = DocxExportOption(
            ArrayList<Page>().also { source.readTypedList(it, Page.CREATOR) },
            source.readString().orEmpty(),
        )

        override fun newArray(size: Int): Array<DocxExportOption?> = arrayOfNulls(size)
    }
}
