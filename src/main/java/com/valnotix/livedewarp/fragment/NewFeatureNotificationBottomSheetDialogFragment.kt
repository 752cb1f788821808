// Missing from the tree, written from its callers: app/actions/ActionInvoker2 id 9 (the camera
// shows it once for PPTP), app/actions2/NewFeatureAction (its close and try buttons) and
// app/dialog3/SheetShowListener kind 2 (how it opens). The try button sends
// {KEY_ON_CLICK_NEXT: true} under the result key KEY_RESULT names, to the fragment manager it was
// shown on; the close button only closes it.
package com.valnotix.livedewarp.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.actions2.NewFeatureAction
import app.dialog3.SheetShowListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valnotix.livedewarp.R

class NewFeatureNotificationBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "NewFeatureNotificationBottomSheetDialogFragment"
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_MESSAGE = "KEY_MESSAGE"
        const val KEY_CLOSE_TEXT = "KEY_CLOSE_TEXT"
        const val KEY_RESULT = "KEY_RESULT"

        /** The result key the camera listens on (ActionInvoker2 id 9). */
        const val RESULT_KEY = "KEY_NEW_FEATURE_NOTIFICATION_RESULT"

        fun show(title: String, message: String, closeText: String, fragmentManager: FragmentManager, resultKey: String = RESULT_KEY) {
            val sheet = NewFeatureNotificationBottomSheetDialogFragment()
            sheet.arguments = bundleOf(
                KEY_TITLE to title,
                KEY_MESSAGE to message,
                KEY_CLOSE_TEXT to closeText,
                KEY_RESULT to resultKey,
            )
            sheet.show(fragmentManager, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(SheetShowListener(dialog, 2))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.new_feature_notification_sheet, container, false)
        val arguments = requireArguments()
        view.requireViewById<TextView>(R.id.new_feature_title).text = arguments.getString(KEY_TITLE)
        view.requireViewById<TextView>(R.id.new_feature_message).text = arguments.getString(KEY_MESSAGE)
        val close = view.requireViewById<TextView>(R.id.new_feature_close)
        close.text = arguments.getString(KEY_CLOSE_TEXT)
        close.setOnClickListener { NewFeatureAction(this, 0).invoke() }
        view.requireViewById<View>(R.id.new_feature_try).setOnClickListener { NewFeatureAction(this, 1).invoke() }
        return view
    }

    /** Closes the sheet. */
    fun dismissSheet() {
        dismissAllowingStateLoss()
    }
}
