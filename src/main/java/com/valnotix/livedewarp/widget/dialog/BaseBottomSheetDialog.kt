// Stand-in for the app's base bottom sheet, which exists nowhere in this version (not in the first commit):
// the Hilt graph (app/init/FragmentComponentImpl) names it through BaseBottomSheetDialog_GeneratedInjector. No built
// file shows it or extends it.
package com.valnotix.livedewarp.widget.dialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialog : BottomSheetDialogFragment()
