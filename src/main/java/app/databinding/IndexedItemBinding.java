/*
 * Abstract binding for the item_share_option layout. It holds an icon and a label, plus item,
 * index and selected values that subclasses store through abstract setters. The static factories
 * inflate or bind that layout through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.IndexedItem;

public abstract class IndexedItemBinding extends ViewDataBinding {
  /**
   * Until the setters run, the item is null, the index is 0 and selected is false. The getters
   * return these fields unchanged.
   */
  public IndexedItem mItem;
  public int mIndex;
  public boolean mSelected;

  public final ImageView iconView;
  public final TextView labelView;

  public IndexedItemBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, TextView textView) {
    // Passes 0 observable local fields, so changes arrive only through the setters.
    super(bindingComponent, root, 0);
    this.iconView = imageView;
    this.labelView = textView;
  }

  public abstract void setItem(IndexedItem item);

  public abstract void setIndex(int index);

  public abstract void setSelected(boolean selected);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public IndexedItem getItem() {
        return mItem;
    }

    public int getIndex() {
        return mIndex;
    }

    public boolean getSelected() {
        return mSelected;
    }

    public static IndexedItemBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_share_option, null, false);
    }

    public static IndexedItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_share_option, root, attachToRoot);
    }

    public static IndexedItemBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
