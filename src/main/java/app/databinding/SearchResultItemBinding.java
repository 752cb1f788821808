package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.search.SearchCallbacks;
import app.ui.adapter.SearchResultItem;

public abstract class SearchResultItemBinding extends C2.l {
  public final AppCompatImageView iconView;
  public final AppCompatTextView subtitleView;
  public final AppCompatTextView titleView;
  public SearchResultItem item;
  public String query;
  public SearchCallbacks callbacks;
  public SearchResultItemBinding(C2.d_2 _bindingComponent, View _root,
      AppCompatImageView iconView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
    super(_root, 0, _bindingComponent);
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
}
