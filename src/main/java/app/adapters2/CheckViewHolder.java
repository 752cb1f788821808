package app.adapters2;

import app.core.ViewDataBinding;

/**
 * Check row holder that adds nothing to BaseViewHolder.
 */
public final class CheckViewHolder extends BaseViewHolder {

    public CheckViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
