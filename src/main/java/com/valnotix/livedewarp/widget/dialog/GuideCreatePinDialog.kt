package com.valnotix.livedewarp.widget.dialog

import android.app.Activity
import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The bottom sheet shown when a folder is to be locked but no PIN exists yet: it explains the
 * secure folder and leads to the security settings to create a PIN (its button runs
 * ViewClickListener kind 8). The caller sets the content view (dialog_guide_create_pin).
 */
class GuideCreatePinDialog(val activity: Activity) : BottomSheetDialog(activity) {
    /** The activity the dialog was opened from (starts the settings screen). */
    val hostContext: Context
        get() = activity
}
