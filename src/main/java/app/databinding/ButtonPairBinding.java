/*
 * Declares the views of a two-button message layout: title and message texts plus negative and
 * positive Material buttons, each held in a final field that is set once.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonPairBinding extends ViewDataBinding {
    public static final int FLAG_NONE = 0;
    public final MaterialButton negativeButton;
    public final MaterialButton positiveButton;
    public final TextView messageText;
    public final TextView titleText;

    public ButtonPairBinding(DataBindingComponent dataBindingComponent, View view, MaterialButton negativeButton, MaterialButton positiveButton, TextView titleText, TextView messageText) {
        // The 0 tells ViewDataBinding there are no observable fields to watch.
        super(dataBindingComponent, view, 0);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
