/*
 * Shows a Compose-based bottom sheet of PC entries, wired to callbacks the caller supplies through
 * show. show builds a fresh instance, copies the callbacks, source and Wi-Fi flag into plain
 * fields and then shows it; these fields are not stored in the arguments, so they hold only for
 * the instance show created. The screen forwards file clicks, Wi-Fi settings and add-PC taps to
 * those callbacks, and routes PC removal into a coroutine that removes the entry and logs a delete
 * event.
 */
package com.valnotix.livedewarp.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.dialog3.SheetShowListener
import com.valnotix.livedewarp.scantopc.UploadPc
import com.valnotix.livedewarp.system.Analytics
import kotlinx.coroutines.launch
import app.compose2.LorleFenManager
import java.io.File

class LorleFenListBottomSheet : Hilt_LorleFenListBottomSheet() {
    companion object {
        fun show(fm: FragmentManager, source: String, wiFi: Boolean, onWifiSettingsClicked: () -> Unit, fileOnClick: (File) -> Unit, onAddPcClicked: () -> Unit = {}) {
            val dialog = LorleFenListBottomSheet()
            dialog.onAddPcClicked = onAddPcClicked
            dialog.source = source
            dialog.onWifiSettingsClicked = onWifiSettingsClicked
            dialog.fileOnClick = fileOnClick
            dialog.wiFi = wiFi
            dialog.show(fm, "Send2PcListBottomSheetFragment")
        }
    }

    /**
     * Defaults are no-ops and a blank source, so a sheet created without show runs no callbacks
     * and, per removeUpload, logs no delete event.
     */
    private var onWifiSettingsClicked: () -> Unit = {}
    private var fileOnClick: (File) -> Unit = {}
    private var onAddPcClicked: () -> Unit = {}
    private var wiFi: Boolean = true
    private var source: String = ""

    override fun getTheme(): Int = 2132083157

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        // The cast throws ClassCastException if the superclass returns a dialog that is not a
        // BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        // Open the sheet fully expanded (SheetShowListener's default kind).
        dialog.setOnShowListener(SheetShowListener(bottomSheetDialog, 3))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setViewCompositionStrategy(r1.q0_2.b)
            setContent {
                LorleFenListContainer {
                    // When source equals "camera", events are tagged
                    // "camera.pc_list"; any other source is passed through as given.
                    val eventSource = if (source == "camera") "camera.pc_list" else source
                    // Arguments are positional, and two of them are plain no-argument lambdas, so
                    // reordering them would silently swap the Wi-Fi settings and add-PC actions.
                    LorleFenListBottomSheetScreen(
                        eventSource,
                        { file: File ->
                            fileOnClick(file)
                        },
                        {
                            onWifiSettingsClicked()
                        },
                        { upload: UploadPc ->
                            lifecycleScope.launch { removeUpload(upload) }
                        },
                        wiFi,
                        {
                            // The pairing guide takes over from the sheet.
                            dismiss()
                            onAddPcClicked()
                        }
                    )
                }
            }
        }
    }

    /** Removes [upload] and logs it (the removal confirmation's action). */
    internal suspend fun removeUploadPc(upload: UploadPc) = removeUpload(upload)

    private suspend fun removeUpload(upload: UploadPc) {
        // The PC is removed before the event is logged; if removePc throws, no event is sent.
        LorleFenManager.removePc(upload)
        val eventSource = if (source == "camera") "camera.pc_list" else source
        // The delete event is skipped when the mapped source is blank.
        if (!eventSource.isBlank()) {
            Analytics.logEvent(
                androidx.core.os.bundleOf(
                    "action" to "session",
                    "status" to "delete",
                    "source" to eventSource,
                ),
                "send_to_pc",
            )
        }
    }
}
