package com.valnotix.livedewarp.widget.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.model.ColorTagEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valnotix.livedewarp.widget.actionLabelRes

/**
 * The "more" sheet of a bottom action bar: the actions that did not fit on the bar. A tap closes
 * the sheet and goes to the screen's OnActionClickListener.
 */
class BottomActionDialog : BottomSheetDialogFragment() {
    var actions: List<ColorTagEvent> = emptyList()
    var listener: OnActionClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        val density = resources.displayMetrics.density
        val pad = (16 * density).toInt()
        list.setPadding(0, pad / 2, 0, pad / 2)
        for (action in actions) {
            val row = TextView(context)
            row.setText(actionLabelRes(action))
            row.gravity = Gravity.CENTER_VERTICAL
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            row.minHeight = (48 * density).toInt()
            row.setPadding(pad, 0, pad, 0)
            row.setOnClickListener {
                val target = listener
                dismiss()
                target?.onClickAction(action)
            }
            list.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without its listener (after the process was recreated) the sheet has nothing to report to.
        if (listener == null) dismissAllowingStateLoss()
    }

    companion object {
        /** Shows [actions] for [listener]; [viewModel] is the screen's list (not read here). */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun show(viewModel: Any?, actions: List<*>, fragmentManager: FragmentManager, listener: OnActionClickListener): BottomActionDialog {
            val dialog = BottomActionDialog()
            dialog.actions = actions.filterIsInstance<ColorTagEvent>()
            dialog.listener = listener
            dialog.show(fragmentManager, "BottomActionDialog")
            return dialog
        }

        /** The library's "more" sheet: [actions] are the actions left off its bar. */
        @JvmStatic
        fun create(viewModel: Any?, actions: List<*>, fragmentManager: FragmentManager, listener: OnActionClickListener): BottomActionDialog =
            show(viewModel, actions, fragmentManager, listener)
    }
}
