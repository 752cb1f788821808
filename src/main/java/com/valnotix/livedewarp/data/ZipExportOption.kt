package com.valnotix.livedewarp.data

import android.os.Parcel
import android.os.Parcelable
import app.export.ExportOption
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

// What a ZIP export writes: the pages in order and the file name.
class ZipExportOption(
    val pages: List<Page>,
    val filename: String,
) : ExportOption(ExportType.ZIP) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(pages)
        dest.writeString(filename)
    }

    companion object CREATOR : Parcelable.Creator<ZipExportOption> {
        override fun createFromParcel(source: Parcel): ZipExportOption = ZipExportOption(
            ArrayList<Page>().also { source.readTypedList(it, Page.CREATOR) },
            source.readString().orEmpty(),
        )

        override fun newArray(size: Int): Array<ZipExportOption?> = arrayOfNulls(size)
    }
}
