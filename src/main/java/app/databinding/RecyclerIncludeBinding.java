/*
 * Abstract binding for the search result overview layout that exposes the RecyclerView and the
 * included empty-state binding. The concrete subclass fills in the message and forwards
 * invalidation to the include.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerIncludeBinding extends ViewDataBinding {
  public final TextBinding2 emptyState;
  public final RecyclerView recyclerView;
  public RecyclerIncludeBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView recyclerView, TextBinding2 emptyState) {
    // One observed local field is reserved for the included TextBinding2, whose changes reach the
    // subclass's onFieldChange as local field 0.
    super(_bindingComponent, _root, 1);
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static RecyclerIncludeBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_search_result_overview, null, false);
    }

    public static RecyclerIncludeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_search_result_overview, root, attachToRoot);
    }

    /**
     * Binds a view already inflated from this layout.
     */
    public static RecyclerIncludeBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
