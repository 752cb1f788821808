/*
 * View holder that passes its data binding to BaseViewHolder unchanged.
 */
package app.ui.adapter;

import app.adapters2.BaseViewHolder;

public final class ListItemHolder extends BaseViewHolder {
    public ListItemHolder(androidx.databinding.ViewDataBinding binding) {
        super(binding);
    }
}
