// Stand-in (A1) for the premium-feature restriction sheet, which exists nowhere in this version (not in the first
// commit): the Hilt graph (app/init/FragmentComponentImpl) names it through FeatureRestrictionFragment_GeneratedInjector;
// its other users (app/dialog3/SheetShowListener, app/actions2/CallbackDispatcher: result key KEY_ACTION, Action
// names, CANCEL when missing) are out. No built file shows it; A4 may replace it with the real screen.
package com.valnotix.livedewarp.fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FeatureRestrictionFragment : BottomSheetDialogFragment() {
    /** What the user chose on the sheet (sent back under KEY_ACTION). */
    enum class Action {
        UPGRADE,
        CANCEL,
    }

    companion object
}
