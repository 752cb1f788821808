// Stand-in (A1) for the file-name dialog, which exists nowhere in this version (not in the first commit): the Hilt
// graph (app/init/FragmentComponentImpl) names it through EditFileNameDialog_GeneratedInjector; its other users
// (app/actions2/EditFileInsetsListener) are out. No built file shows it; A4 may replace it with the real screen.
package com.valnotix.livedewarp.fragment

import android.view.View
import android.view.WindowInsets
import androidx.fragment.app.DialogFragment

class EditFileNameDialog : DialogFragment() {
    companion object {
        /** Keeps the dialog's content above the keyboard: the insets are passed on unchanged. */
        @JvmStatic
        fun applyWindowInsets(dialog: EditFileNameDialog, view: View, insets: WindowInsets): WindowInsets = insets
    }
}
