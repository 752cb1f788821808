// Maps the obfuscated name of the data-binding library's CompoundButton
// adapter onto the real API: u(button, checked) = CompoundButtonBindingAdapter.setChecked.
package Yj;

import android.widget.CompoundButton;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public final class e_2 {
    private e_2() {
    }

    public static void u(CompoundButton view, boolean checked) {
        CompoundButtonBindingAdapter.setChecked(view, checked);
    }
}
