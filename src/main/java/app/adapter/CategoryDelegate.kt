package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.CategoryViewHolder
import app.category.CategoryType
import app.databinding.CategoryItemBinding
import com.valnotix.elvedex.R

/**
 * Header row showing the title of one category.
 */
class CategoryDelegate(private val category: CategoryType) : VisibilityItemAdapter() {

    override fun bindItem(holder: RecyclerView.ViewHolder) {
        with((holder as CategoryViewHolder).binding as CategoryItemBinding) {
            this.title = holder.itemView.context.getString(
                when (category) {
                    // ALL has no title string; binding a delegate built with ALL always throws
                    // IllegalArgumentException.
                    CategoryType.ALL -> throw IllegalArgumentException()
                    CategoryType.DOCUMENT -> R.string.category_document
                    CategoryType.OTHERS -> R.string.category_others
                }
            )
        }
    }

    override fun createItem(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return CategoryViewHolder(CategoryItemBinding.inflate(inflater, group, false))
    }
}
