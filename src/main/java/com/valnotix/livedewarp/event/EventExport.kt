/*
 * Carries the measurements of one export event as a mutable Parcelable, so it can be passed
 * between Android components inside a Parcel. writeToParcel flattens the fields in a fixed
 * sequence and hands screen and filenameType to their own writeToParcel, while CREATOR is taken
 * from ParcelCreator.
 */
package com.valnotix.livedewarp.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import creator.ParcelCreator
import event.FilenameType
import analytics.ExportScreen

@Keep
class EventExport @JvmOverloads constructor(
    var screen: ExportScreen,
    var target: String = "",
    var isFilenameModified: Boolean = false,
    var pageCount: Int = 0,
    var fileSize: Long = 0L,
    var storageLeft: Long = 0L,
    var ocrLeft: Int = 0,
    var elapsedTime: Long = 0L,
    var pageWithTextCount: Int = 0,
    var arePagesModified: Boolean = false,
    var areTextsEdited: Boolean? = null,
    var reverseOrder: Boolean? = null,
    var orderChanged: Boolean? = null,
    var filenameType: FilenameType = FilenameType.DEFAULT,
    var chipUsage: String = "",
    var chipCount: Int = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the format: a reader must take values in exactly this sequence, or every
     * later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            screen.writeToParcel(dest, flags)
            writeString(target)
            // Booleans travel as an Int, with true as 1 and false as 0.
            writeInt(if (isFilenameModified) 1 else 0)
            writeInt(pageCount)
            writeLong(fileSize)
            writeLong(storageLeft)
            writeInt(ocrLeft)
            writeLong(elapsedTime)
            writeInt(pageWithTextCount)
            writeInt(if (arePagesModified) 1 else 0)
            // Nullable flags are written as a presence marker followed by the value
            val areTextsEdited = this@EventExport.areTextsEdited
            if (areTextsEdited == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (areTextsEdited) 1 else 0)
            }
            val reverseOrder = this@EventExport.reverseOrder
            if (reverseOrder == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (reverseOrder) 1 else 0)
            }
            val orderChanged = this@EventExport.orderChanged
            if (orderChanged == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (orderChanged) 1 else 0)
            }
            filenameType.writeToParcel(dest, flags)
            writeString(chipUsage)
            writeInt(chipCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventExport> = ParcelCreator(14)
    }
}
