/*
 * Tracks a selected position in a list held as LiveData and derives the item at that position.
 * bindCurrentItem must run before any lateinit field or delegated property is read.
 */
package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.livedata.LiveDataValue
import app.livedata.mutableLiveDataValue

abstract class PositionViewModel : ListItemsBase<Any?>() {
    private lateinit var positionLive: MutableLiveData<Int>
    lateinit var mutablePosition: MutableLiveData<Int>
        private set
    lateinit var currentItem: LiveData<Any?>
        private set

    var positionValue: Int by mutableLiveDataValue(this::mutablePosition, 0)

    val currentItemValue: Any? by LiveDataValue(this::currentItem, null)

    ///////////////////////////////////////////////////////////////
    // Load current data
    ///////////////////////////////////////////////////////////////

    fun bindCurrentItem(source: LiveData<List<Any?>>) {
        items = source
        val emptyState = source.map { it.isEmpty() }
        addSource(emptyState)
        isEmpty = emptyState
        val countState = source.map { it.size }
        addSource(countState)
        size = countState

        // One LiveData serves as both the private and the public position. The current item is
        // null when the position is outside the list, e.g. position 3 on a 2-item list.
        val position = MutableLiveData(0)
        positionLive = position
        mutablePosition = position
        // The current item follows both the source list and the selected position.
        currentItem = combine2(source, position) { list, index -> list.getOrNull(index) }
    }
}
