/*
 * Abstract binding for an OCR text search result row. It exposes the row's icon, title and
 * subtitle views and holds the item, query and callbacks that the concrete subclass reads. Each
 * setter is abstract, so the subclass can mark its own dirty bit and schedule a rebind; the
 * getters return the stored values.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.search.SearchCallbacks;
import app.ui.adapter.SearchResultItem;

public abstract class SearchResultItemBinding extends ViewDataBinding {
  public final AppCompatImageView iconView;
  public final AppCompatTextView subtitleView;
  public final AppCompatTextView titleView;
  /**
   * The item drives click handling, while the query and callbacks feed the title and subtitle text
   * in the subclass.
   */
  public SearchResultItem item;
  public String query;
  public SearchCallbacks callbacks;
  public SearchResultItemBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatImageView iconView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
    // No observed local fields: a change inside the item, query or callbacks objects is seen only
    // when a setter is called again.
    super(_bindingComponent, _root, 0);
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
  public abstract void setQuery(String query);
  public abstract void setCallbacks(SearchCallbacks callbacks);
  public abstract void setItem(SearchResultItem item);
  public static final int bindingIndex;
  static {
    bindingIndex = 0;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public String getQuery() {
        return query;
    }

    public SearchCallbacks getCallbacks() {
        return callbacks;
    }

    public SearchResultItem getItem() {
        return item;
    }

    /**
     * Inflates detached from any parent.
     */
    public static SearchResultItemBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_ocr_text_search_result, null, false);
    }

    public static SearchResultItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_ocr_text_search_result, root, attachToRoot);
    }

    public static SearchResultItemBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
