/*
 * Tracks a selection over a list of items by string id: the ids sit in an insertion-ordered set
 * inside a MutableLiveData. The count, selected items, selected indices and the all-selected flag
 * are derived from that set together with the item list. Subclasses supply toItemId and must call
 * bindSelectionSource before any select or read, since the selection LiveData are lateinit. Every
 * change writes a set back to selectedIdSet so every derived value recomputes.
 */
package app.bookshelf

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.livedata.LiveDataValue

abstract class SelectionViewModel<T : Any> : ListItemsBase<T>() {
    /**
     * The set may keep ids whose items have left the list; the derived lists skip them.
     */
    lateinit var selectedIdSet: MutableLiveData<LinkedHashSet<String>>

    lateinit var selectionCount: LiveData<Int>

    lateinit var selectedItems: LiveData<List<T>>

    lateinit var selectedIndices: LiveData<List<Int>>

    /** True while the list is not empty and every item in it is selected. */
    lateinit var isAllSelected: LiveData<Boolean>

    val selectedIdSetValue: LinkedHashSet<String> by LiveDataValue(::selectedIdSet, LinkedHashSet())

    val selectionCountValue: Int by LiveDataValue(::selectionCount, 0)

    val selectedItemsValue: List<T> by LiveDataValue(::selectedItems, emptyList())

    val selectedIndicesValue: List<Int> by LiveDataValue(::selectedIndices, emptyList())

    var callback: () -> Unit = {}

    // Wires the item source and derives the selection LiveData from it.
    protected fun bindSelectionSource(source: LiveData<List<T>>) {
        items = source
        // Each derived LiveData is registered so it stays computed without a UI observer.
        size = source.map { it.size }.also { addSource(it) }
        isEmpty = source.map { it.isEmpty() }.also { addSource(it) }
        selectedIdSet = MutableLiveData(LinkedHashSet())
        // Counts ids, so ids whose items have left the list are still counted.
        selectionCount = selectedIdSet.map { it.size }.also { addSource(it) }
        // Emits once the source first loads, since selectedIdSet already holds a set; the result
        // follows list order, not selection order.
        selectedItems = combine2(source, selectedIdSet) { list, ids ->
            list.filter { ids.contains(toItemId(it)) }
        }
        // Example: list [p, q, r] and ids {r, p} give [0, 2].
        selectedIndices = combine2(source, selectedIdSet) { list, ids ->
            list.indices.filter { ids.contains(toItemId(list[it])) }
        }
        // An empty list gives false even with nothing to select.
        isAllSelected = combine2(source, selectedIdSet) { list, ids ->
            list.isNotEmpty() && list.all { ids.contains(toItemId(it)) }
        }
    }

    fun isSelected(item: T): Boolean =
        selectedIdSetValue.contains(toItemId(item))

    /**
     * An empty list gives true.
     */
    fun areAllSelected(items: List<T>): Boolean =
        selectedIdSetValue.containsAll(items.map { toItemId(it) })

    open fun restoreState(context: Context?, state: Bundle) {
        // A missing key restores an empty selection.
        val ids = state.getStringArray(KeySelectedItemIds) ?: emptyArray()
        selectedIdSet.value = ids.toCollection(LinkedHashSet(ids.size))
    }

    fun select(item: T) {
        val selectedIdSet = this.selectedIdSet
        val id = toItemId(item)
        if (selectedIdSet.value?.contains(id) == true) return
        // The existing set is changed in place and set again; setValue notifies observers even for
        // the same instance. A null value becomes a new set holding only this id.
        selectedIdSet.value = selectedIdSet.value?.apply {
            this.add(id)
        } ?: linkedSetOf(id)
    }

    fun selectItems(items: List<T>) {
        val selectedIdSet = this.selectedIdSet
        val ids = items.map { toItemId(it) }
        // Always emits, even when every id was already selected.
        selectedIdSet.value = (selectedIdSet.value?.apply {
            this.addAll(ids) } ?: LinkedHashSet(ids))
    }

    fun selectAllItems() {
        val selectedIdSet = this.selectedIdSet
        // Replaces the selection with the ids of the current items; it is empty if no items are
        // loaded.
        selectedIdSet.value = LinkedHashSet(itemsValue.map { toItemId(it) })
    }

    fun setItemSelected(index: Int, selected: Boolean) {
        // An out-of-range index changes nothing.
        if (selected) itemsValue.getOrNull(index)?.also(::select)
        else itemsValue.getOrNull(index)?.also(::deselect)
    }

    fun toggleSelection(item: T) {
        if (!isSelected(item)) select(item)
        else deselect(item)
    }

    fun toggleItems(items: List<T>) {
        // If any item is unselected, all of them become selected; otherwise all of them are
        // removed. Example: {a} with [a, b] becomes {a, b}, and a second call gives {}.
        if (!areAllSelected(items)) selectItems(items)
        else {
            val selectedIdSet = this.selectedIdSet
            val ids = items.map { toItemId(it) }
            selectedIdSet.value = (selectedIdSet.value?.apply {
                this.removeAll(ids.toSet()) } ?: LinkedHashSet())
        }
    }

    fun deselect(item: T) {
        val selectedIdSet = this.selectedIdSet
        val id = toItemId(item)
        // The != true check also returns early when the set value is null.
        if (selectedIdSet.value?.contains(id) != true) return
        selectedIdSet.value = selectedIdSet.value?.apply {
            this.remove(id)
        } ?: LinkedHashSet()
    }

    fun clearSelection() {
        selectedIdSet.value = LinkedHashSet()
    }

    abstract fun toItemId(item: T): String

    companion object {
        private const val KeySelectedItemIds = "KEY_SELECTED_ITEM_IDS"
    }
}
