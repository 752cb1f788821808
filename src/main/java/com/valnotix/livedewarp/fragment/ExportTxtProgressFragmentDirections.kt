package com.valnotix.livedewarp.fragment

import android.net.Uri
import androidx.navigation.NavDirections
import app.init.ActionMoveToTxtPreview
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.event.EventExport

// Where the TXT export's progress screen goes once the text is recognised: the text preview.
object ExportTxtProgressFragmentDirections {
    fun actionExportFinished(
        pageList: Array<Page>,
        outputUri: Uri,
        isShare: Boolean,
        event: EventExport,
        trigger: ShareTrigger
    ): NavDirections = ActionMoveToTxtPreview(pageList, outputUri, isShare, event, trigger)
}
