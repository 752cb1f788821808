package com.valnotix.livedewarp.fragment

import android.net.Uri
import android.os.Bundle
import com.valnotix.livedewarp.R
import androidx.navigation.NavDirections
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.event.EventExport

// Where the export progress screen can go (the Safe Args directions of ExportActivity's graph).
object ExportProgressFragmentDirections {
    /** To the finish screen, with the written file. */
    fun actionExportFinished(
        outputUri: Uri,
        exportType: ExportType,
        isShare: Boolean,
        event: EventExport,
        trigger: ShareTrigger
    ): NavDirections {
        val arguments = Bundle().apply {
            putParcelable("outputUri", outputUri)
            putSerializable("exportType", exportType)
            putBoolean("isShare", isShare)
            putParcelable("event", event)
            putSerializable("trigger", trigger)
        }
        return BundleDirections(R.id.action_export_finished, arguments)
    }
}

/** A navigation action with its arguments (what Safe Args generates for each action). */
class BundleDirections(override val actionId: Int, override val arguments: Bundle) : NavDirections

