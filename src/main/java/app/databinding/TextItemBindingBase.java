/*
 * Declares the row's text view and its three variables (label, item and detail) for
 * TextItemBinding. The subclass's setters store a value, mark its dirty bit and request a rebind,
 * and the getters read the fields back. The static helpers inflate or bind the layout through
 * DataBindingUtil, returning the generated binding typed as this base.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatTextView;

import adapter.ListItem;
import model.Book;

public abstract class TextItemBindingBase
  extends ViewDataBinding
{
  public final AppCompatTextView textView;
  /**
   * Read both for the row text and, at click time, by onAction() in the subclass.
   */
  public Book detail;
  public ListItem item;
  public static final int defaultFlags = 0;
  public String label;
  
  public TextItemBindingBase(DataBindingComponent paramDataBindingComponent, View paramView, AppCompatTextView paramAppCompatTextView)
  {
    // With 0 observable children, nothing in this binding is watched for field changes.
    super(paramDataBindingComponent, paramView, 0);
    this.textView = paramAppCompatTextView;
  }
  
  public abstract void setDetail(Book paramBook);
  
  public abstract void setItem(ListItem paramListItem);
  
  public abstract void setLabel(String paramString);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Book getDetail() {
        return detail;
    }

    public ListItem getItem() {
        return item;
    }

    public String getLabel() {
        return label;
    }

    public static TextItemBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_folder_search_result, null, false);
    }

    public static TextItemBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_folder_search_result, root, attachToRoot);
    }

    public static TextItemBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
