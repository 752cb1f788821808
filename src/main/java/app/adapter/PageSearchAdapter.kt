/*
 * Lists page hits of a text search, one PageSearchResult per row, with page.longId serving as both
 * the diff identity and the stable id. A bind fills the row binding with this adapter, the keyword
 * from getQueryKeyword and the result itself as callbacks, then loads the page image into the
 * thumbnail with Glide. Subclasses supply the keyword and override one of the two selection hooks.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.PageSearchViewHolder
import app.databinding.SearchResultItemViewBinding as PageSearchItemBinding
import app.briderio.BriderioStates
import app.page.PageFiles
import app.search.PageSearchResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey

abstract class PageSearchAdapter : InflatingAdapter<PageSearchResult>(
    DiffItemCallback(
        { oldItem: PageSearchResult, newItem: PageSearchResult -> oldItem.page.longId == newItem.page.longId },
        { oldItem: PageSearchResult, newItem: PageSearchResult -> oldItem == newItem }
    )
) {
    abstract fun getQueryKeyword(): String

    open fun onItemSelected(item: PageSearchResult) = onResultSelected(item)

    /** The overview's name for onItemSelected; a subclass overrides one of the two. */
    open fun onResultSelected(result: PageSearchResult) {}

    override fun getItemId(position: Int): Long {
        return (getItem(position) as PageSearchResult).page.longId
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as PageSearchResult
        val keyword = getQueryKeyword()

        (holder as PageSearchViewHolder).run {
            binding.run {
                invalidateAll()
                adapter = this@PageSearchAdapter
                this.keyword = keyword
                // The result object itself is the binding's callbacks variable.
                this.callbacks = item
                executePendingBindings()
            }

            val page = item.page
            // A page whose briderioState passes BriderioStates.isDone shows its dewarped file; any
            // other state falls back to the original file.
            val file = when (BriderioStates.isDone(page.briderioState)) {
                true -> PageFiles.dewarpedFile(page)
                false -> PageFiles.originalFile(page)
            }

            val context = itemView.context
            Glide.with(context)
                .load(file)
                .transition(DrawableTransitionOptions.withCrossFade())
                .signature(ObjectKey("${file.name}:${file.lastModified()}"))
                .into(binding.thumbnail)
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return PageSearchViewHolder(androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_ocr_text_search_result, group, false))
    }

    init {
        setHasStableIds(true)
    }
}
