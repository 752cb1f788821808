package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.v_2

/**
 * config is passed through unchanged to ListAdapter.
 */
abstract class InflatingAdapter(config: v_2<Any>) :
    ListAdapter<Any, RecyclerView.ViewHolder>(config) {

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * viewType is ignored, so every row is created by the same createViewHolder.
     */
    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return createViewHolder(inflater, parent)
    }
}
