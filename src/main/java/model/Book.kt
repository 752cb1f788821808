// A folder of pages (a "book"): one row of the `book` table of the bookshelf database.
package model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Columns in table order: id, date, title, cover, last_access_time, last_edit_time,
 * is_secure_folder. The DAOs build it positionally in that order. A new folder has id 0 until
 * the insert returns its row id. `cover` is the path of the page shown as the folder's cover.
 * Pages of a folder live under "/book_<id>/".
 */
@Keep
data class Book(
    var id: Long,
    var date: Long,
    @JvmField var title: String,
    var cover: String,
    var lastAccessTime: Long,
    var lastEditTime: Long,
    var isSecureFolder: Boolean,
) : Parcelable {

    /** Whether the folder is checked in a folder picker list (its rows' check state; not stored). */
    @JvmField
    var selected: Boolean = false

    /** Marks the folder's content as changed now; callers save it with BookDao.updateBook. */
    fun touch() {
        lastEditTime = System.currentTimeMillis()
    }

    /** Same as [touch]: a page of the folder was added, changed or removed. */
    fun markModified() = touch()

    override fun describeContents(): Int = 0

    /** The write order must match the read order in createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(date)
        dest.writeString(title)
        dest.writeString(cover)
        dest.writeLong(lastAccessTime)
        dest.writeLong(lastEditTime)
        dest.writeInt(if (isSecureFolder) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Book> {
        override fun createFromParcel(parcel: Parcel): Book = Book(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<Book?> = arrayOfNulls(size)
    }
}
