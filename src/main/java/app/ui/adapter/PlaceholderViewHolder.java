package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.N0;

/**
 * Bare holder around a view, with no binding or extra state.
 */
public final class PlaceholderViewHolder extends N0 {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
