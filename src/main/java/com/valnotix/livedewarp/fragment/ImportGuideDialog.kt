/*
 * Shows a one-time full-screen guide, gated by a stored preference flag, and runs the caller's
 * callback once the guide goes away. show either skips straight to the callback, or marks the
 * guide as seen and then displays it. onCreateView fills the description from an HTML string
 * resource and binds the dialog so the layout can close it through y.
 */
package com.valnotix.livedewarp.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import databinding.DialogImportGuideBinding
import util.Preferences
import java.util.Locale

class ImportGuideDialog : DialogFragment() {
    lateinit var onDismiss: () -> Unit

    /** DialogFragment's dismissInternal under the name the data binding calls: closes the guide. */
    fun y(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        // allowStateLoss chooses dismissAllowingStateLoss, which may run after state is saved,
        // over a plain dismiss.
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, 2132083156)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<DialogImportGuideBinding>(
            inflater, 2131558655, null, false
        )

        // The format call has no arguments, so it only formats the resource string under Locale.US
        // before it is parsed as HTML in legacy mode (flag 0).
        val text = String.format(Locale.US, resources.getString(2132017984))
        binding.description.text = Html.fromHtml(text, 0)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.setDialog(this)

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After the system recreates the dialog, the callback set in show() is no longer present.
        val callback = try { onDismiss } catch (e: UninitializedPropertyAccessException) { null }
        callback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
    }

    companion object {
        fun show(fragmentManager: FragmentManager, onDismiss: () -> Unit) {
            // When the flag is already set, the guide is skipped and onDismiss runs at once, so
            // callers get the callback either way.
            if (Preferences.get().getBoolean("KEY_IS_MULTISELECT_INTRODUCED", false)) {
                onDismiss.invoke()
                return
            }
            val dialog = ImportGuideDialog()
            dialog.onDismiss = onDismiss
            // The flag is written before the dialog is shown, so the guide appears at most once
            // even if it is closed early.
            Preferences.get()
                .edit()
                .putBoolean("KEY_IS_MULTISELECT_INTRODUCED", true)
                .apply()
            dialog.show(fragmentManager, null)
        }
    }
}
