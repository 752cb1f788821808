/*
 * Base for page rows: createItem wraps a PageItemBinding in an ItemViewHolder. bindItem hands that
 * binding this delegate as its adapter, so layout expressions reach subclass members; it expects
 * only holders that createItem made.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.ItemViewHolder
import app.databinding.PageItemBinding

abstract class ItemDelegate : VisibilityItemAdapter() {

    override fun bindItem(holder: RecyclerView.ViewHolder) {
        val binding = (holder as ItemViewHolder).binding as PageItemBinding

        binding.adapter = this
    }

    override fun createItem(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return ItemViewHolder(PageItemBinding.inflate(inflater, group, false))
    }
}
