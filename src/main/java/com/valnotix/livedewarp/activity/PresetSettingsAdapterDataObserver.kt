package com.valnotix.livedewarp.activity

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the activity only to reach its RecyclerView binding.
 */
class PresetSettingsAdapterDataObserver(
    private val activity: PresetSettingsActivity
) : RecyclerView.AdapterDataObserver() {
    // Newly inserted presets appear at the top, so bring them into view
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Any insertion, wherever it lands, scrolls to the first row.
        activity.binding.recyclerView.scrollToPosition(0)
    }
}
