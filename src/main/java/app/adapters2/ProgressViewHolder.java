/*
 * Binding-backed view holder that adds nothing beyond BaseViewHolder.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

public final class ProgressViewHolder extends BaseViewHolder {

    public ProgressViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
