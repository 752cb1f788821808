/*
 * Abstract binding for the dialog_encourage_share_app_2 layout. It holds a button, a rounded card
 * and three text views, and has no variables. The static methods inflate that layout or bind an
 * existing view and return this type.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.TextView;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

public abstract class ResultCardBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  /**
   * Backing Views
   */
  public final Button primaryButton;

  public final RoundedConstraintLayout card;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView footerText;

  public ResultCardBinding(final DataBindingComponent bindingComponent,
      final View view, final Button primaryButton,
      final RoundedConstraintLayout card, final TextView titleText,
      final TextView subtitleText, final TextView footerText) {
    // The 0 means no observable fields. With no variables, nothing in the binding marks itself
    // dirty.
    super(bindingComponent, view, 0);
    this.primaryButton = primaryButton;
    this.card = card;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static ResultCardBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_encourage_share_app_2, null, false);
    }

    public static ResultCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_encourage_share_app_2, root, attachToRoot);
    }

    public static ResultCardBinding bind(android.view.View view) {
        // Binds a view already inflated from dialog_encourage_share_app_2.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
