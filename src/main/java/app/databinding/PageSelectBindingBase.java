// Base binding of item_see_all_search_results (PageSelectBinding): one variable, the clicked item.
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.adapter.ItemModel;

public abstract class PageSelectBindingBase extends C2.l {
    public ItemModel mItem;

    public PageSelectBindingBase(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(ItemModel item);
}
