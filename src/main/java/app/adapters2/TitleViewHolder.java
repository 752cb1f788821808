/*
 * Binding-backed view holder that adds nothing beyond BaseViewHolder.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

public final class TitleViewHolder extends BaseViewHolder {

    public TitleViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
