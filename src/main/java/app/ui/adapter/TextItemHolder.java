package app.ui.adapter;

import app.adapters2.BaseViewHolder;

/**
 * Adds nothing to BaseViewHolder; it only wraps the given binding.
 */
public final class TextItemHolder extends BaseViewHolder {
    public TextItemHolder(C2.l binding) {
        super(binding);
    }
}
