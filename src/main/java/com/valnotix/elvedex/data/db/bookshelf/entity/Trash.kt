// One row of the `trash` table: a deleted folder (isBook) or page, kept until restored or purged.
package com.valnotix.elvedex.data.db.bookshelf.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The constructor order (isBook, trashPath, trashId, removedDate) is the one the DAOs build it
 * with, not the column order. trashPath is the trash list the entry belongs to: "/" for the top
 * list, a folder's path for the pages trashed together with that folder.
 */
@Keep
data class Trash(
    var isBook: Boolean,
    var trashPath: String,
    var trashId: Long,
    var removedDate: Long,
) : Parcelable {
    /** The row id, as the trash screens name it. */
    val id: Long
        get() = trashId

    /** True for a trashed folder (a trash_book row belongs to it), false for a page. */
    val isFolder: Boolean
        get() = isBook

    /** True for an entry listed inside a trashed folder rather than on the top list. */
    val isInFolder: Boolean
        get() = trashPath != "/"

    override fun describeContents(): Int = 0

    /** The write order must match the read order in createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isBook) 1 else 0)
        dest.writeString(trashPath)
        dest.writeLong(trashId)
        dest.writeLong(removedDate)
    }

    companion object CREATOR : Parcelable.Creator<Trash> {
        override fun createFromParcel(parcel: Parcel): Trash = Trash(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
        )

        override fun newArray(size: Int): Array<Trash?> = arrayOfNulls(size)
    }
}
