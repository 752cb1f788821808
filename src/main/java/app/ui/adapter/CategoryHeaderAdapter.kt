/*
 * Builds the header row for one category: createHolder inflates the category_header binding into
 * an EmptyViewHolder, and bindHolder sets its text from the category's localized name and the
 * count, through the category_header format string.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.EmptyViewHolder
import app.bookshelf.Category
import app.databinding.CategoryHeaderBinding
import app.reflect.model.toStringResId
import com.valnotix.livedewarp.R

class CategoryHeaderAdapter(val category: Category) : ItemAdapter() {

    /**
     * Read only in bindHolder, so a new value appears only after the row is bound again.
     */
    var count: Int = 0

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<CategoryHeaderBinding>(inflater, R.layout.category_header, parent, false)
        return EmptyViewHolder(binding)
    }

    override fun bindHolder(holder: RecyclerView.ViewHolder) {
        holder as EmptyViewHolder
        val count = this.count
        val context = holder.itemView.context
        val categoryText = context.getString(category.toStringResId())
        val result = context.getString(R.string.category_header, categoryText, count)
        (holder.binding as CategoryHeaderBinding).text = result
    }
}
