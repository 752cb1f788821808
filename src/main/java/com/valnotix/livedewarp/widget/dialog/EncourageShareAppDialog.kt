package com.valnotix.livedewarp.widget.dialog

import android.app.Activity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valnotix.livedewarp.R

/** Asks the user to share the app with friends (the share goes through ShareAppDialog). */
object EncourageShareAppDialog {
    @JvmStatic
    fun show(activity: Activity, source: String) {
        MaterialAlertDialogBuilder(activity)
            .setMessage(R.string.encourage_share_app_message)
            .setPositiveButton(R.string.encourage_share_app_share) { _, _ -> ShareAppDialog.show(activity, source) }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }
}
