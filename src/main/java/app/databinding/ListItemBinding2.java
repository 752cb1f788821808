package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

import app.text.TextItem;

/**
 * Base for a row bound to one TextItem, which subclasses set through setItem.
 */
public abstract class ListItemBinding2 extends C2.l {
  public TextItem item;

  public ListItemBinding2(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(TextItem item);
}
