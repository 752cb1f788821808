package com.valnotix.livedewarp.fragment

import android.net.Uri
import android.os.Bundle
import com.valnotix.livedewarp.R
import androidx.navigation.NavDirections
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
    ): NavDirections {
        val arguments = Bundle().apply {
            putParcelableArray("pageList", pageList)
            putParcelable("outputUri", outputUri)
            putBoolean("isShare", isShare)
            putParcelable("event", event)
            putSerializable("trigger", trigger)
        }
        return BundleDirections(R.id.action_move_to_txt_preview, arguments)
    }
}
