/*
 * Builds the header row for one search category. createItem inflates item_search_category into a
 * CategoryViewHolder, and bindItem casts that holder's binding and sets its title from a string
 * resource picked by the category. The category is fixed at construction, so each delegate serves
 * exactly one header.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.CategoryViewHolder
import search.SearchCategory as CategoryType
import app.databinding.TextBinding2 as CategoryItemBinding
import com.valnotix.elvedex.R

class CategoryDelegate(private val category: CategoryType) : VisibilityItemAdapter() {

    /** How many results the category has (the overview keeps it up to date). */
    var count: Int = 0

    override fun bindItem(holder: RecyclerView.ViewHolder) {
        with((holder as CategoryViewHolder).binding as CategoryItemBinding) {
            this.title = holder.itemView.context.getString(
                when (category) {
                    // OVERVIEW has no title resource, so binding a delegate built with it throws
                    // IllegalArgumentException on the first bind.
                    CategoryType.OVERVIEW -> throw IllegalArgumentException()
                    CategoryType.FOLDERS -> R.string.category_document
                    CategoryType.OCR_TEXT -> R.string.category_others
                }
            )
        }
    }

    override fun createItem(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return CategoryViewHolder(androidx.databinding.DataBindingUtil.inflate<CategoryItemBinding>(inflater, R.layout.item_search_category, group, false))
    }
}
