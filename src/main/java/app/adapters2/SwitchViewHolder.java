/*
 * Binding-backed view holder that adds nothing beyond BaseViewHolder.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

public final class SwitchViewHolder extends BaseViewHolder {

    public SwitchViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
