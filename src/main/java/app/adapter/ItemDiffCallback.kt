// Missing diff callback written from its adapters (DelegatingAdapter kind 2, ThumbnailAdapter): section headers match by
// section index, every other item by equality.
package app.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback<T : Any>(private val kind: Int = 0) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        if (kind == 2 && oldItem is SectionHeader && newItem is SectionHeader) {
            return oldItem.index == newItem.index
        }
        return oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
