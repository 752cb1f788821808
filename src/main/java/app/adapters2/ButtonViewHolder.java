/*
 * Binding-backed view holder that adds nothing beyond BaseViewHolder.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

public final class ButtonViewHolder extends BaseViewHolder {

    public ButtonViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
