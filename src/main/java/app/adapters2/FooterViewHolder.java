/*
 * Binding-backed view holder that adds nothing beyond BaseViewHolder.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

public final class FooterViewHolder extends BaseViewHolder {

    public FooterViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
