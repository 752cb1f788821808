package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.TypedViewHolder
import app.adapter.holder.TypedWideViewHolder
import app.databinding.TypedItemBinding
import app.databinding.TypedWideItemBinding

/**
 * Type 0 creates the narrow layout; any other value creates the wide one.
 */
class TypedDelegate(private val type: Int) : VisibilityItemAdapter() {

    /**
     * Binds no data; the cast only checks the holder matches the layout for this type, throwing
     * ClassCastException otherwise.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder) {
        when (type) {
            0 -> holder as TypedViewHolder
            else -> holder as TypedWideViewHolder
        }
    }

    override fun createItem(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return when (type) {
            0 -> TypedViewHolder(TypedItemBinding.inflate(inflater, group, false))
            else -> TypedWideViewHolder(TypedWideItemBinding.inflate(inflater, group, false))
        }
    }
}
