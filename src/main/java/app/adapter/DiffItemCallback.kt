// Missing diff callback written from its adapters: item identity and content equality are given as two functions.
package app.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class DiffItemCallback<T : Any>(
    private val sameItem: (T, T) -> Boolean,
    private val sameContent: (T, T) -> Boolean,
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = sameItem(oldItem, newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = sameContent(oldItem, newItem)
}
