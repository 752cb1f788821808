/*
 * Declares the views and loading state shared with SearchResultsBinding. The constructor stores
 * the root, list, progress bar and included no-results binding once, and the subclass implements
 * setLoading() to update the loading field and request a rebind. Static helpers inflate or bind
 * the layout through DataBindingUtil and return the generated binding typed as this base.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for search results: the list, the progress bar and the included no-results binding. The 1
 * passed to super matches the single child index (0) that SearchResultsBinding.onFieldChange() handles.
 */
public abstract class SearchResultsBindingBase
  extends ViewDataBinding
{
  public final ConstraintLayout root;
  public final RecyclerView recyclerView;
  /**
   * Written by setLoading() in the subclass and read by getLoading() and executeBindings(); false
   * until set.
   */
  public boolean loading;
  public final ProgressBar progressBar;
  public final TextBinding2 noResultsView;
  
  public SearchResultsBindingBase(DataBindingComponent paramDataBindingComponent, View paramView, ConstraintLayout paramConstraintLayout, RecyclerView paramRecyclerView, TextBinding2 paramNoSearchResultsBinding, ProgressBar paramProgressBar)
  {
    super(paramDataBindingComponent, paramView, 1);
    this.root = paramConstraintLayout;
    this.recyclerView = paramRecyclerView;
    this.noResultsView = paramNoSearchResultsBinding;
    this.progressBar = paramProgressBar;
  }
  
  /**
   * Implementations store the value and schedule a rebind; SearchResultsBinding also marks bit
   * 0x2.
   */
  public abstract void setLoading(boolean paramBoolean);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public boolean getLoading() {
        return loading;
    }

    public static SearchResultsBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_ocr_text_search_result, null, false);
    }

    public static SearchResultsBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated layout is added to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_ocr_text_search_result, root, attachToRoot);
    }

    public static SearchResultsBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
