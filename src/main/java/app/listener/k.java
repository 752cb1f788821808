// Written by A8 (second shift): maps the obfuscated name of the share sheet's base (a Material
// bottom-sheet dialog fragment) onto the real API for DispatchingClickListener kind 7: w() = dismiss().
package app.listener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class k extends BottomSheetDialogFragment {
    public void w() {
        dismiss();
    }
}
