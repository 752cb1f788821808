/*
 * Binding-backed view holder that adds nothing beyond BaseViewHolder.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

public final class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
