// Maps the obfuscated names of the data-binding adapters' TextViewBindingAdapter onto the real API:
// m(view, text) = setText, n(view, before, textAttrChanged) = setTextWatcher with only the
// text-changed listener.
package Z6;

import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class e_2 {
    private e_2() {
    }

    public static void m(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    public static void n(TextView view, Object before, Object textAttrChanged) {
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, (InverseBindingListener) textAttrChanged);
    }
}
