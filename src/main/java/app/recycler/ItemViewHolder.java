/*
 * RecyclerView holder whose item view is the binding's root; it keeps the binding so adapter code
 * can reach the row's views directly.
 */
package app.recycler;

import app.translate.binding.SuggestionDetailBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final SuggestionDetailBinding binding;

    public ItemViewHolder(SuggestionDetailBinding suggestionDetailBinding) {
        super(suggestionDetailBinding.getRoot());
        this.binding = suggestionDetailBinding;
    }
}
