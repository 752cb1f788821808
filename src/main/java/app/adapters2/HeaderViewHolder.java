/*
 * Binding-backed view holder that adds nothing beyond BaseViewHolder.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

public final class HeaderViewHolder extends BaseViewHolder {

    public HeaderViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
