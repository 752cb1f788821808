/*
 * Binding-backed view holder that adds nothing beyond BaseViewHolder.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

public final class ImageViewHolder extends BaseViewHolder {

    public ImageViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
