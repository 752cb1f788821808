package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.KeywordSearchViewHolder
import app.databinding.KeywordSearchItemBinding
import model.Book

/**
 * Books with the same id count as the same row; any field difference redraws it.
 */
abstract class KeywordSearchAdapter : InflatingAdapter<Book>(
    DiffItemCallback(
        { oldItem: Book, newItem: Book -> oldItem.id == newItem.id },
        { oldItem: Book, newItem: Book -> oldItem == newItem }
    )
) {
    abstract val keyword: String
    abstract fun onItemSelected(item: Book)

    override fun getItemId(position: Int): Long {
        return (getItem(position) as Book).id
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as Book
        // Read once so this bind uses a single keyword value.
        val keyword = keyword

        (holder as KeywordSearchViewHolder).apply {
            binding.apply {
                invalidateAll()
                adapter = this@KeywordSearchAdapter
                this.keyword = keyword
                this.book = item
                // Applies bindings now so the recycled row shows this book before it is drawn.
                executePendingBindings()
            }
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return KeywordSearchViewHolder(KeywordSearchItemBinding.inflate(inflater, group, false))
    }

    init {
        // Stable ids are the book ids returned by getItemId.
        setHasStableIds(true)
    }
}
