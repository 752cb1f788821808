/*
 * Runs when removal of pc is confirmed. It launches the removal in the bottom sheet's
 * lifecycleScope, not in the dialog, then dismisses the ComposeDialogFragment it receives.
 */
package com.valnotix.livedewarp.fragment

import androidx.lifecycle.lifecycleScope
import com.valnotix.livedewarp.scantopc.UploadPc
import app.dialog.ComposeDialogFragment
import kotlinx.coroutines.launch

class UploadPcRemoveAction(
    val sheet: LorleFenListBottomSheet,
    val pc: UploadPc
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val dialog = p1 as ComposeDialogFragment
        sheet.lifecycleScope.launch(
            block = `LorleFenListBottomSheet$showRemoveConfirmation$1$1`(pc, sheet, null)
        )

        dialog.dismiss()
        return Unit
    }

}
