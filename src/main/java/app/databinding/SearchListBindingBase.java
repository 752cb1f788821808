/*
 * Declares the search result screen's content layout, list, progress bar and included no-results
 * binding, plus the expanded variable. It offers static inflate and bind helpers through
 * DataBindingUtil for the fragment_folder_search_result layout.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBindingBase extends ViewDataBinding {

    /**
     * SearchListBinding.setExpanded writes this before setting its dirty bit. It defaults to
     * false, so a first pass leaves the content fully opaque and enabled.
     */
    public boolean mExpanded;

    public final ConstraintLayout contentLayout;

    public final TextBinding2 emptyView;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public SearchListBindingBase(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, RecyclerView recyclerView, TextBinding2 noSearchResultsBinding, ProgressBar progressBar) {
        // One observed local field; SearchListBinding watches the include through slot 0.
        super(bindingComponent, view, 1);
        this.contentLayout = constraintLayout;
        this.recyclerView = recyclerView;
        this.emptyView = noSearchResultsBinding;
        this.progressBar = progressBar;
    }

    public abstract void setExpanded(boolean expanded);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public boolean getExpanded() {
        return mExpanded;
    }

    public static SearchListBindingBase inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_folder_search_result, null, false);
    }

    public static SearchListBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_folder_search_result, root, attachToRoot);
    }

    public static SearchListBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
