/*
 * Abstract binding for the search keyword history fragment layout. It exposes the RecyclerView and
 * has no variables, so callers use it only to reach that view after inflate or bind.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;
  public RecyclerBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView recyclerView) {
    // No observed local fields are reserved.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static RecyclerBinding inflate(android.view.LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached root, which the caller must add
        // itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_search_keyword_history, null, false);
    }

    public static RecyclerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_search_keyword_history, root, attachToRoot);
    }

    public static RecyclerBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
