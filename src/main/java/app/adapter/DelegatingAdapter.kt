package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * An auxiliary adapter class that delegates view holder creation and view holder binding
 * to the delegate's [SectionedListAdapter] methods, respectively.
 */
class DelegatingAdapter(private val delegate: SectionedListAdapter) : ListAdapter<Any, RecyclerView.ViewHolder>(
    ItemDiffCallback(2)
) {

    /**
     * Registered in init so the observer sees every change from the first submitted list on; the
     * delegate passes each list to this adapter for diffing.
     */
    init {
        registerAdapterDataObserver(AdapterDataObserverImpl(delegate, 0))
    }

    /**
     * View types come from the delegate, so creating and binding both go through it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegate.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate.onBindViewHolder(holder, position)
    }

}
