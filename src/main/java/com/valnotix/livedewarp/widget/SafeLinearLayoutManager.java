/*
 * A LinearLayoutManager that passes its constructor arguments through unchanged and overrides x0,
 * so any Exception thrown by the base call is discarded instead of reaching the RecyclerView.
 */
package com.valnotix.livedewarp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SafeLinearLayoutManager extends LinearLayoutManager {
    public SafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // exceptions thrown by the base layout pass are swallowed
    @Override
    public void x0(RecyclerView.t recycler, RecyclerView.z state) {
        // Errors still propagate, and whatever state the base call reached before throwing is kept
        // as it is.
        try {
            super.x0(recycler, state);
        } catch (Exception ignore) {
        }
    }
}
