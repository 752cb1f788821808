/*
 * Binding-backed view holder that adds nothing beyond BaseViewHolder.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

public final class ToolbarViewHolder extends BaseViewHolder {

    public ToolbarViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
