/*
 * Acts as a writable property reference bound to one view-model instance, where kind picks which
 * LiveData property get and set reach. Kinds 0–2 address ListItemsBase, 3–6 SelectionViewModel,
 * and 7 or any other value PositionViewModel, so the receiver must be an instance of the class
 * that matches kind.
 */
package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.MutablePropertyReference0Impl

@Suppress("UNCHECKED_CAST")
class LivePropertyReference(
    flags: Int,
    val kind: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {

    /**
     * A receiver of a class other than the branch expects throws ClassCastException; any kind
     * above 7 or below 0 falls through to mutablePosition.
     */
    override fun get(): Any? {
        return when (kind) {
            0 -> (receiver as ListItemsBase<*>).isEmpty
            1 -> (receiver as ListItemsBase<*>).items
            2 -> (receiver as ListItemsBase<*>).size
            3 -> (receiver as SelectionViewModel).selectedIdSet
            4 -> (receiver as SelectionViewModel).selectedIndices
            5 -> (receiver as SelectionViewModel).selectedItems
            6 -> (receiver as SelectionViewModel).selectionCount
            7 -> (receiver as PositionViewModel).currentItem
            else -> (receiver as PositionViewModel).mutablePosition
        }
    }

    /**
     * The generic casts are unchecked, so only the LiveData or MutableLiveData class is verified
     * here; a wrong element type only fails later, when values are read.
     */
    override fun set(value: Any?) {
        when (kind) {
            0 -> (receiver as ListItemsBase<Any?>).isEmpty = value as LiveData<Boolean>
            1 -> (receiver as ListItemsBase<Any?>).items = value as LiveData<List<Any?>>
            2 -> (receiver as ListItemsBase<Any?>).size = value as LiveData<Int>
            3 -> (receiver as SelectionViewModel).selectedIdSet = value as MutableLiveData<Set<SelectionIdBookshelf>?>
            4 -> (receiver as SelectionViewModel).selectedIndices = value as LiveData<List<Int>>
            5 -> (receiver as SelectionViewModel).selectedItems = value as LiveData<List<ItemType>>
            6 -> (receiver as SelectionViewModel).selectionCount = value as LiveData<Int?>
            7 -> (receiver as PositionViewModel).currentItem = value as LiveData<Int>
            else -> (receiver as PositionViewModel).mutablePosition = value as MutableLiveData<Int>
        }
    }
}
