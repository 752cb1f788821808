// ExportScreen: the screen an export was started from, as sent with the export events.
package analytics

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

enum class ExportScreen : Parcelable {
    CAMERA,
    PAGE,
    /** The page viewer's share sheet (ImageTextPageListDialog): "share_dialog_in_page". */
    SHARE_DIALOG_IN_PAGE,
    /** A folder's share sheet (BookPageListFragment, PageListAction kind 1): "share_dialog_in_folder". */
    SHARE_DIALOG_IN_FOLDER;

    override fun toString(): String = name.lowercase(Locale.US)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ExportScreen> {
        override fun createFromParcel(source: Parcel): ExportScreen = valueOf(source.readString()!!)
        override fun newArray(size: Int): Array<ExportScreen?> = arrayOfNulls(size)
    }
}
