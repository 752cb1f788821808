package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Base class which manages a regular list of items and the indices
 * which represent each section in the list.
 *
 * Everytime [submitList] is called, a new list is submitted to the [innerAdapter],
 * which performs the diffing.
 *
 * Each section will be rendered differently -- each section has a [SectionHeader] item and several regular items.
 * The [SectionHeader] is rendered differently compared to a regular item.
 *
 * The [bindHeaderViewHolder] and [bindItemViewHolder] are responsible for binding the [RecyclerView.ViewHolder] to let the user define its own look.
 */
abstract class SectionedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the flat list, headers included, that every position lookup in this class reads.
     */
    val innerAdapter = DelegatingAdapter(this)

    // positions in the flat list where each section starts, followed by the size of the list
    private var sectionBounds: MutableList<Int> = mutableListOf()

    /**
     * Indicates whether the header should be sticky; defaults to false.
     */
    protected open val isHeaderSticky: Boolean
        get() = false

    /**
     * Optional key selector passed to [groupBy] when a list is submitted.
     *
     * This can also be null.
     */
    var keySelector: ((Any) -> Any)? = null

    /*
    D E L E G A T E   F U N C T I O N S
    */

    /**
     * Get the item at the specified [position].
     */
    fun getItem(position: Int): Any {
        // Reads the last committed list, so positions match what was last dispatched, not a list
        // still being diffed.
        return innerAdapter.getCurrentList()[position]
    }

    final override fun getItemCount(): Int {
        return innerAdapter.getItemCount()
    }

    final override fun getItemId(position: Int): Long {
        // A header's id is below zero, from its section index (-1, -2, ...), so it never meets an
        // item's id and headers keep their ids across submits while their order of first appearance
        // stays the same.
        return when (val item = getItem(position)) {
            is SectionHeader -> -1L - item.index
            else -> getStableItemId(item)
        }
    }

    final override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SectionHeader -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_ITEM
        }
    }

    /**
     * Only the two view types from getItemViewType reach here; any other value throws.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> createHeaderViewHolder(parent)
            VIEW_TYPE_ITEM -> createItemViewHolder(parent)
            else -> throw IllegalArgumentException("Illegal viewType")
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is SectionHeader -> bindHeaderViewHolder(holder, item, position)
            else -> bindItemViewHolder(holder, item, position)
        }
    }

    /*
    S E C T I O N   I T E M   L I S T   H E L P E R   F U N C T I O N S
    */

    /**
     * Submit the [list] to get it displayed on the [RecyclerView].
     */
    fun submitList(list: List<Any>, commitCallback: Runnable?) {
        // Without a keySelector there are no headers and the whole list is one section.
        val sectionGroups = if (keySelector != null) {
            // groupBy orders keys by first appearance and keeps each group's item order, so
            // section indices follow that order. An empty list gives no sections.
            val grouped = list.groupBy(keySelector!!)
            grouped.map { (key, value) ->
                key to value
            }.mapIndexed { index, pair ->
                val headerValue = pair.first
                val items = pair.second
                SectionGroup(SectionHeader(headerValue, index), items)
            }
        } else {
            // An empty list still gives one section here, and its bounds become [0, 0].
            listOf(SectionGroup(null, list))
        }

        // Two groups with headers and 2 and 3 items give seven entries: H0, a, b, H1, c, d, e.
        val flatListHeadersIncluded = sectionGroups.flatMap {
            listOfNotNull(it.header) + it.items
        }

        // records where each section starts once the new list has been committed
        val commitCallbackOnMain = Runnable {
            // Built only after commit, so sectionBounds never describes a list the inner adapter
            // has not shown yet. Until then the lookups below use the previous bounds.
            val bounds = mutableListOf<Int>()
            var position = 0
            sectionGroups.forEach { sectionGroup ->
                bounds += position
                // A section with a header takes one slot for it plus its items; for the example
                // above this gives [0, 3, 7].
                position += (if (sectionGroup.header != null) 1 else 0) + sectionGroup.items.size
            }
            // The trailing total lets the last section's end be read as bounds[index + 1].
            bounds += position
            sectionBounds = bounds
            commitCallback?.run()
        }
        // The caller's callback runs only after sectionBounds is updated, so it can already use
        // the new bounds.
        innerAdapter.submitList(flatListHeadersIncluded, commitCallbackOnMain)
    }

    fun indexOfItem(item: Any): Int {
        return innerAdapter.getCurrentList().indexOf(item)
    }

    /**
     * Uses the bounds of the last committed list.
     */
    fun getSectionIndex(listPosition: Int): Int {
        val sectionInsertionPoint = sectionBounds.binarySearch(listPosition)
        return abs(sectionInsertionPoint + 1)
    }

    fun getSectionItems(header: SectionHeader): List<Any> {
        // returns a view of the portion of this list between the specified startIndex (inclusive) and
        // endIndex (exclusive)
        val flatList = innerAdapter.getCurrentList()
        // The + 1 skips the header row. With bounds [0, 3, 7], header index 1 gives subList(4, 7),
        // the three items c, d, e. The result is a view of the current list.
        return flatList.subList(sectionBounds[header.index] + 1, sectionBounds[header.index + 1])
    }

    /*
    A B S T R A C T   S E C T I O N   C A L L B A C K S
    */

    abstract fun getStableItemId(item: Any?): Long

    abstract fun createHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindHeaderViewHolder(
        holder: RecyclerView.ViewHolder,
        item: SectionHeader,
        position: Int,
    )

    abstract fun bindItemViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Any?,
        position: Int,
    )

    abstract fun isSelectionEnabled(): Boolean

    abstract fun isHeaderSelectable(header: SectionHeader): Boolean

    abstract fun isItemSelectable(item: Any?): Boolean

    abstract fun onHeaderClicked(header: SectionHeader)

    abstract fun onItemClicked(item: Any?)

    abstract fun onItemLongClicked(item: Any?)

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }
}
