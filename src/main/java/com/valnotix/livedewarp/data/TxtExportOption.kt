package com.valnotix.livedewarp.data

import android.os.Parcel
import android.os.Parcelable
import app.export.ExportOption
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

// What a TXT export writes: the pages in order and the file name.
class TxtExportOption(
    val pages: List<Page>,
    val filename: String,
) : ExportOption(ExportType.TXT) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(pages)
        dest.writeString(filename)
    }

    companion object CREATOR : Parcelable.Creator<TxtExportOption> {
        override fun createFromParcel(source: Parcel): TxtExportOption = TxtExportOption(
            ArrayList<Page>().also { source.readTypedList(it, Page.CREATOR) },
            source.readString().orEmpty(),
        )

        override fun newArray(size: Int): Array<TxtExportOption?> = arrayOfNulls(size)
    }
}
