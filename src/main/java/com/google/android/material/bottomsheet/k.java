// Maps the obfuscated name com.google.android.material.bottomsheet.k onto Material's
// BottomSheetDialogFragment: its shrunk method w() is dismiss() (the share sheet closes before it
// runs the picked option; app/listener/DispatchingClickListener case 7).
package com.google.android.material.bottomsheet;

public class k extends BottomSheetDialogFragment {
    public void w() {
        dismiss();
    }
}
