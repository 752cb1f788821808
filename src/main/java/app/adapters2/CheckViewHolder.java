/*
 * Binding-backed view holder that adds nothing beyond BaseViewHolder.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

public final class CheckViewHolder extends BaseViewHolder {

    public CheckViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
