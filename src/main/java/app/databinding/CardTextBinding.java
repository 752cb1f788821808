package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

/**
 * Base holding a title, subtitle and rounded card layout, with no bindable variables.
 */
public abstract class CardTextBinding extends C2.l {
  public static final int DEFAULT_STATE = 0;

  public final TextView titleView;
  public final RoundedConstraintLayout cardLayout;
  public final TextView subtitleView;

  public CardTextBinding(C2.d_2 bindingComponent, View root, TextView textView, RoundedConstraintLayout roundedConstraintLayout, TextView textView2) {
    super(root, 0, bindingComponent);
    this.titleView = textView;
    this.cardLayout = roundedConstraintLayout;
    this.subtitleView = textView2;
  }
}
