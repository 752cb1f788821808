/*
 * Handles the confirm click for clearing TrashFragment. It passes the fragment, the context and
 * the trashed list to the clear work run by AndroidUtils.runWithProgress under a progress message,
 * with FunctionDispatcher(20) as the callback. The dialog and which arguments are not used.
 */
package com.valnotix.livedewarp.fragment

import android.content.Context
import android.content.DialogInterface
import app.worker.dispatch.FunctionDispatcher
import input.ime.AndroidUtils

class TrashClearClickListener(
    val fragment: TrashFragment,
    val context: Context,
    val trashed: List<*>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val activity = fragment.requireActivity()
        val message = fragment.getString(2132018573)
        AndroidUtils.runWithProgress(
            activity,
            message,
            `TrashFragment$onClickClear$1$1`(fragment, context, trashed, null),
            FunctionDispatcher(20)
        )
    }

}
