/*
 * Feeds a SubmitActivity's suggestions list into a RecyclerView. The adapter reads the activity's
 * list on every count and bind call, so the activity owns the data and must notify the adapter
 * after changing it.
 */
package app.translate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.translate.binding.SuggestionDetailBinding;
import app.recycler.ItemViewHolder;

import com.valnotix.elvedex.translate.SubmitActivity;
import com.valnotix.elvedex.translate.data.Suggestion;
import app.adapter.DataBindingInflater;

public final class SuggestionAdapter extends RecyclerView.Adapter {
    
    public final SubmitActivity activity;
    
    public SuggestionAdapter(final SubmitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final int getItemCount() {
        // A null list shows as empty instead of failing.
        return activity.suggestions == null ? 0 : activity.suggestions.size();
    }
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        final ItemViewHolder viewHolder = (ItemViewHolder)holder;
        final Suggestion item = (Suggestion) activity.suggestions.get(i);
        viewHolder.binding.setSuggestion(item);
        // Pending bindings are run at once, so a recycled row shows its new item before it is
        // drawn.
        viewHolder.binding.executePendingBindings();
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Inflates layout id 2131558915, which LayoutIdMap pairs with translate_item_suggestion_0.
        // It then sets this adapter as presenter so that item views can call back into it.
        final SuggestionDetailBinding binding = (SuggestionDetailBinding) DataBindingInflater.inflate(LayoutInflater.from(viewGroup.getContext()), 2131558915, viewGroup, false);
        binding.setPresenter(this);
        return new ItemViewHolder(binding);
    }
}
