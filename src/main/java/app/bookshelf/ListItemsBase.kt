package app.bookshelf

import androidx.lifecycle.LiveData
import app.livedata.LiveDataValue

/**
 * Base ViewModel that exposes a LiveData list, its size, and an isEmpty flag.
 *
 * [ItemClass] is the element type of the list.
 */
abstract class ListItemsBase<ItemClass : Any?> : CombinedLiveDataViewModel() {

    /**
     * Subclasses must assign all three LiveData before any is read. Nothing here keeps size and
     * isEmpty in step with items.
     */
    lateinit var items: LiveData<List<ItemClass>>

    lateinit var size: LiveData<Int>

    lateinit var isEmpty: LiveData<Boolean>

    val itemsValue: List<ItemClass> by LiveDataValue(::items, emptyList())

    val sizeValue: Int by LiveDataValue(::size, 0)

    val isEmptyValue: Boolean by LiveDataValue(::isEmpty, true)
}
