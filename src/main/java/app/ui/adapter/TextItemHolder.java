/*
 * View holder that forwards its data binding to BaseViewHolder unchanged.
 */
package app.ui.adapter;

import app.adapters2.BaseViewHolder;

public final class TextItemHolder extends BaseViewHolder {
    public TextItemHolder(androidx.databinding.ViewDataBinding binding) {
        super(binding);
    }
}
