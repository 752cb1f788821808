// ParcelCreator: Parcelable creators of the app's event classes; kind 14 reads an EventExport in the order EventExport.writeToParcel wrote it.
package creator

import android.os.Parcel
import android.os.Parcelable
import analytics.ExportScreen
import com.valnotix.livedewarp.event.EventExport
import event.FilenameType

class ParcelCreator(private val kind: Int) : Parcelable.Creator<EventExport> {

    override fun createFromParcel(source: Parcel): EventExport = when (kind) {
        14 -> EventExport(
            ExportScreen.valueOf(source.readString()!!),
            source.readString() ?: "",
            source.readInt() != 0,
            source.readInt(),
            source.readLong(),
            source.readLong(),
            source.readInt(),
            source.readLong(),
            source.readInt(),
            source.readInt() != 0,
            readOptionalBoolean(source),
            readOptionalBoolean(source),
            readOptionalBoolean(source),
            FilenameType.valueOf(source.readString()!!),
            source.readString() ?: "",
            source.readInt(),
        )
        else -> throw IllegalArgumentException("no creator for kind $kind")
    }

    override fun newArray(size: Int): Array<EventExport?> = arrayOfNulls(size)

    // A 0 marker means null; otherwise the next Int holds the value.
    private fun readOptionalBoolean(source: Parcel): Boolean? =
        if (source.readInt() == 0) null else source.readInt() != 0
}
