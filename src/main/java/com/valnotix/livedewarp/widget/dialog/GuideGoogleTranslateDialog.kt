package com.valnotix.livedewarp.widget.dialog

import android.app.Activity
import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The sheet offered when Google Translate is missing: its content (install / close buttons, whose
 * clicks go to app.dialog.action.TranslateMarketClickListener) is set by the caller.
 */
class GuideGoogleTranslateDialog(@JvmField val activity: Activity) : BottomSheetDialog(activity) {
    /** The context the store page is opened from. */
    @JvmField
    val context: Context = activity

    companion object
}
