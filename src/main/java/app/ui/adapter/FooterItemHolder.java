/*
 * View holder that hands its data binding to BaseViewHolder and adds nothing.
 */
package app.ui.adapter;

import app.adapters2.BaseViewHolder;

public final class FooterItemHolder extends BaseViewHolder {
    public FooterItemHolder(androidx.databinding.ViewDataBinding binding) {
        super(binding);
    }
}
