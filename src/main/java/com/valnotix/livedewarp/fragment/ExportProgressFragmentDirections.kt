package com.valnotix.livedewarp.fragment

import android.net.Uri
import androidx.navigation.NavDirections
import app.init.ActionMoveToExportFinish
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
    ): NavDirections = ActionMoveToExportFinish(outputUri, exportType, isShare, event, trigger)
}
