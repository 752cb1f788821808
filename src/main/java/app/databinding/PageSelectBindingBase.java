// Base binding of item_see_all_search_results (PageSelectBinding): one variable, the clicked item.
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.adapter.ItemModel;

public abstract class PageSelectBindingBase extends ViewDataBinding {
    public ItemModel mItem;

    public PageSelectBindingBase(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(ItemModel item);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ItemModel getItem() {
        return mItem;
    }

    public static PageSelectBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_see_all_search_results, null, false);
    }

    public static PageSelectBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_see_all_search_results, root, attachToRoot);
    }

    public static PageSelectBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
