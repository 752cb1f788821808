// Stand-in for the premium-feature restriction sheet, which exists nowhere in this version (not in the first
// commit): the Hilt graph (app/init/FragmentComponentImpl) names it through FeatureRestrictionFragment_GeneratedInjector;
// its other users (app/actions2/CallbackDispatcher: result key KEY_ACTION, Action names, CANCEL when missing) are out;
// app/dialog3/SheetShowListener kind 1 is how it opens. No built file shows it.
package com.valnotix.livedewarp.fragment

import android.app.Dialog
import android.os.Bundle
import app.dialog3.SheetShowListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FeatureRestrictionFragment : BottomSheetDialogFragment() {
    /** What the user chose on the sheet (sent back under KEY_ACTION). */
    enum class Action {
        UPGRADE,
        CANCEL,
    }

    /** Opens expanded over a transparent sheet (SheetShowListener kind 1). */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(SheetShowListener(dialog, 1))
        return dialog
    }

    companion object
}
