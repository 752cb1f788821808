/*
 * Abstract binding for the inc_reocr_available layout. It holds a label view and a container view,
 * along with the fragment and text values that the subclass fills through setVariable. The static
 * factories inflate or bind that layout through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment;

/**
 * Base declaring no setters; FragmentTextBinding fills mFragment and mText inside setVariable().
 */
public abstract class TextPageDetailBinding extends ViewDataBinding {
  /**
   * Both fields stay null until setVariable stores them. The subclass reads mText in
   * executeBindings and mFragment when the label is clicked.
   */
  public ImageTextPageDetailFragment mFragment;
  public String mText;

  public final TextView labelView;
  public final ConstraintLayout container;

  public TextPageDetailBinding(DataBindingComponent bindingComponent, View root, TextView textView, ConstraintLayout constraintLayout) {
    // Passes 0 observable local fields; value changes come only through setVariable.
    super(bindingComponent, root, 0);
    this.labelView = textView;
    this.container = constraintLayout;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static TextPageDetailBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_reocr_available, null, false);
    }

    public static TextPageDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_reocr_available, root, attachToRoot);
    }

    public static TextPageDetailBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
