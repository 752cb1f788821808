/*
 * Lists Book results for a keyword search, with stable ids taken from Book.id so RecyclerView
 * keeps each row's view across list updates. The diff callback treats rows with equal ids as the
 * same item and redraws them only when the books are unequal. Each bind gives the row binding this
 * adapter, the keyword from getKeyword and the book.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.KeywordSearchViewHolder
import app.databinding.TextItemBinding as KeywordSearchItemBinding
import model.Book

abstract class KeywordSearchAdapter : InflatingAdapter<Book>(
    DiffItemCallback(
        { oldItem: Book, newItem: Book -> oldItem.id == newItem.id },
        { oldItem: Book, newItem: Book -> oldItem == newItem }
    )
) {
    abstract fun getKeyword(): String
    // By default a selection goes to onFolderSelected, whose empty body ignores it.
    open fun onItemSelected(item: Book) = onFolderSelected(item)

    /** The overview's name for onItemSelected; a subclass overrides one of the two. */
    open fun onFolderSelected(folder: Book) {}

    override fun getItemId(position: Int): Long {
        return (getItem(position) as Book).id
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as Book
        // The keyword is read at every bind, so rows already on screen keep the old keyword until
        // they are rebound.
        val keyword = getKeyword()

        (holder as KeywordSearchViewHolder).apply {
            binding.apply {
                // invalidateAll together with executePendingBindings re-evaluates every expression
                // immediately, so a recycled row does not keep the previous book's values until
                // the next frame.
                invalidateAll()
                adapter = this@KeywordSearchAdapter
                this.keyword = keyword
                this.book = item
                executePendingBindings()
            }
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return KeywordSearchViewHolder(androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_folder_search_result, group, false))
    }

    init {
        setHasStableIds(true)
    }
}
