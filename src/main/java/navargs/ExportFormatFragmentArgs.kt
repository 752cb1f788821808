package navargs

import android.net.Uri
import android.os.Bundle
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.event.EventExport

/** The arguments of the export finish screen (the same keys ExportProgressFragmentDirections uses). */
data class ExportFormatFragmentArgs(
    val outputUri: Uri,
    val exportType: ExportType,
    val isShare: Boolean,
    val event: EventExport,
    val trigger: ShareTrigger,
) {
    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("outputUri", outputUri)
        putSerializable("exportType", exportType)
        putBoolean("isShare", isShare)
        putParcelable("event", event)
        putSerializable("trigger", trigger)
    }
}
