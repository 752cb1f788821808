/*
 * Abstract binding for the item_banner layout. It holds a ViewStubProxy header, a back button and
 * a rounded container, and one BannerModel variable set through an abstract setter. Two fields
 * exist for that variable, and the getter reads mItem.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageButton;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

import androidx.databinding.ViewStubProxy;
import app.ui.adapter.BannerModel;

public abstract class ImageToolbarBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  /**
   * Backing Views
   */
  public final ViewStubProxy header;

  public final ImageButton backButton;

  public final RoundedConstraintLayout container;

  public BannerModel item;
  /** The same variable under the implementation's name. */
  public BannerModel mItem;

  public ImageToolbarBinding(final DataBindingComponent bindingComponent,
      final View view, final ViewStubProxy header,
      final ImageButton backButton,
      final RoundedConstraintLayout container) {
    super(bindingComponent, view, 0);
    this.header = header;
    this.backButton = backButton;
    this.container = container;
  }

  public abstract void setItem(final BannerModel item);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public BannerModel getItem() {
        // Reads mItem, so a value stored only in item is not returned here.
        return mItem;
    }

    public static ImageToolbarBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates item_banner without a parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_banner, null, false);
    }

    public static ImageToolbarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_banner, root, attachToRoot);
    }

    public static ImageToolbarBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
