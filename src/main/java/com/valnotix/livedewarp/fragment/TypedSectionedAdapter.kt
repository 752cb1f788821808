package com.valnotix.livedewarp.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SectionHeader
import dragselect.DragSelectReceiver

/**
 * A list of [T] items grouped into sections under headers ([sectionKeyProvider] gives each item's
 * section; null for a plain list without headers). View type 0 is a header, 1 an item. Taps go to
 * onHeaderClick / onItemClick / onItemLongClick; drag selection goes through setSelected and
 * isIndexSelectable.
 */
abstract class TypedSectionedAdapter<T : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DragSelectReceiver {

    /** The flat list of the shown rows (headers and items). */
    inner class Rows {
        val itemCount: Int
            get() = rows.size
    }

    val innerAdapter = Rows()

    var sectionKeyProvider: ((T) -> Any)? = null

    private var rows: List<Any> = emptyList()
    private var items: List<T> = emptyList()

    abstract fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun isSelectionEnabled(): Boolean
    abstract fun isHeaderSelected(header: SectionHeader): Boolean
    abstract fun isItemSelected(page: T?): Boolean
    abstract fun isIndexSelectable(i: Int): Boolean
    abstract fun setSelected(i: Int, z: Boolean)
    abstract fun getStableId(page: T): Long
    abstract fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, sectionHeader: SectionHeader, i: Int)
    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, page: T, i: Int)
    abstract fun onHeaderClick(header: SectionHeader)
    abstract fun onItemClick(item: T)
    abstract fun onItemLongClick(item: T)

    override fun setItemSelected(position: Int, isSelected: Boolean) = setSelected(position, isSelected)

    override fun isSelectable(position: Int): Boolean = isIndexSelectable(position)

    /** Shows [list] (grouped by sectionKeyProvider); [commitCallback] runs once it is shown. */
    @Suppress("NotifyDataSetChanged")
    fun submitList(list: List<T>?, commitCallback: Runnable? = null) {
        items = list.orEmpty()
        val provider = sectionKeyProvider
        rows = if (provider == null) {
            items
        } else {
            val grouped = items.groupBy(provider)
            val out = ArrayList<Any>()
            grouped.entries.forEachIndexed { index, entry ->
                out.add(SectionHeader(entry.key, index))
                out.addAll(entry.value)
            }
            out
        }
        notifyDataSetChanged()
        commitCallback?.run()
    }

    fun getItem(position: Int): Any = rows[position]

    fun indexOfItem(item: Any): Int = rows.indexOf(item)

    /** How many headers come before [position] (its item's index among items is position minus this). */
    fun getSectionIndex(position: Int): Int = rows.take(position + 1).count { it is SectionHeader }

    /** The items under [header]. */
    @Suppress("UNCHECKED_CAST")
    fun getSectionItems(header: SectionHeader): List<T> {
        val start = rows.indexOf(header)
        if (start < 0) return emptyList()
        val out = ArrayList<T>()
        for (i in start + 1 until rows.size) {
            val row = rows[i]
            if (row is SectionHeader) break
            out.add(row as T)
        }
        return out
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position] is SectionHeader) 0 else 1

    @Suppress("UNCHECKED_CAST")
    override fun getItemId(position: Int): Long {
        val row = rows[position]
        return if (row is SectionHeader) Long.MIN_VALUE + row.index else getStableId(row as T)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) onCreateHeaderViewHolder(parent) else onCreateItemViewHolder(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (row is SectionHeader) {
            holder.itemView.setOnClickListener { onHeaderClick(row) }
            onBindHeaderViewHolder(holder, row, position)
        } else {
            val item = row as T
            holder.itemView.setOnClickListener { onItemClick(item) }
            holder.itemView.setOnLongClickListener {
                onItemLongClick(item)
                true
            }
            onBindItemViewHolder(holder, item, position)
        }
    }
}
