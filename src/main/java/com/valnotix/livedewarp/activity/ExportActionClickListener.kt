/*
 * Routes a click to one of three actions on ExportTxtPrepareActivity, chosen by the integer code
 * fixed when the listener is built.
 */
package com.valnotix.livedewarp.activity

import android.view.View

class ExportActionClickListener(
    private val action: Int,
    private val activity: ExportTxtPrepareActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.showSettingsDialog()
            1 -> activity.showExitDialog()
            2 -> activity.exportTxt()
            else -> throw NullPointerException()
        }
    }
}
