/*
 * Binding-backed view holder that adds nothing beyond BaseViewHolder.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

public final class TextViewHolder extends BaseViewHolder {

    public TextViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
