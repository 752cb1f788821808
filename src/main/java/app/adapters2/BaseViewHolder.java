package app.adapters2;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewDataBinding;

/**
 * Keeps the binding for subclasses, with binding.root as the item view.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;

    public BaseViewHolder(ViewDataBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
