/*
 * Supplies one of two fixed rows, chosen by type. A type of 0 inflates item_no_search_results into
 * a TypedViewHolder, and any other value inflates inc_no_search_results into a
 * TypedWideViewHolder; both are bound as TextBinding2.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.TypedViewHolder
import app.adapter.holder.TypedWideViewHolder
import app.databinding.TextBinding2 as TypedItemBinding
import app.databinding.TextBinding2 as TypedWideItemBinding

class TypedDelegate(private val type: Int) : VisibilityItemAdapter() {

    override fun bindItem(holder: RecyclerView.ViewHolder) {
        // Nothing is bound here. The holder is only cast to the class matching type, so a holder
        // from a delegate of the other type throws ClassCastException.
        when (type) {
            0 -> holder as TypedViewHolder
            else -> holder as TypedWideViewHolder
        }
    }

    override fun createItem(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return when (type) {
            0 -> TypedViewHolder(androidx.databinding.DataBindingUtil.inflate<TypedItemBinding>(inflater, com.valnotix.livedewarp.R.layout.item_no_search_results, group, false))
            else -> TypedWideViewHolder(androidx.databinding.DataBindingUtil.inflate<TypedWideItemBinding>(inflater, com.valnotix.livedewarp.R.layout.inc_no_search_results, group, false))
        }
    }
}
