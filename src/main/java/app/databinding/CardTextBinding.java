/*
 * Abstract binding base for a card that holds two text views inside a rounded container. The
 * static factories inflate or bind the item_text_card layout through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

public abstract class CardTextBinding extends ViewDataBinding {
  public static final int DEFAULT_STATE = 0;

  public final TextView titleView;
  public final RoundedConstraintLayout cardLayout;
  public final TextView subtitleView;

  /**
   * Stores the three views that the concrete subclass resolves. It passes 0 to ViewDataBinding as
   * the count of observed local fields, so no observable field is tracked.
   */
  public CardTextBinding(DataBindingComponent bindingComponent, View root, TextView textView, RoundedConstraintLayout roundedConstraintLayout, TextView textView2) {
    super(bindingComponent, root, 0);
    this.titleView = textView;
    this.cardLayout = roundedConstraintLayout;
    this.subtitleView = textView2;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static CardTextBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated view is returned without being
        // attached to any parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_text_card, null, false);
    }

    public static CardTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_text_card, root, attachToRoot);
    }

    public static CardTextBinding bind(android.view.View view) {
        // The generic result of DataBindingUtil.bind is typed by this method's return type.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
