/*
 * Shows saved page-search history rows, using a diff callback the caller supplies. Items are typed
 * Any, yet getItemId and onBindViewHolder cast each one to SearchPageHistory, so every submitted
 * item must be one. A bind resets the row binding, sets the history entry and this adapter, and
 * flushes the bindings at once.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.SearchHistoryViewHolder
import app.databinding.SearchHistoryItemBinding
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory

abstract class SearchHistoryAdapter(
    callback: DiffUtil.ItemCallback<Any>
) : InflatingAdapter<Any>(callback) {
    /**
     * This id is consulted only when stable ids are enabled, and this class does not enable them
     * itself.
     */
    override fun getItemId(position: Int): Long {
        return (getItem(position) as SearchPageHistory).id
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as SearchPageHistory
        (holder as SearchHistoryViewHolder).apply {
            binding.apply {
                invalidateAll()
                this.history = item
                this.adapter = this@SearchHistoryAdapter
                executePendingBindings()
            }
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return SearchHistoryViewHolder(SearchHistoryItemBinding.inflate(inflater, group, false))
    }
}
