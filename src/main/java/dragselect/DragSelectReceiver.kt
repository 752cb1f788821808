package dragselect

// The list a drag selection works on: which positions may be selected, which are, and the change.
// Two generations of screens name the calls differently (updateSelected / setItemSelected,
// isIndexValid / isSelectable): a list overrides one of each pair, the other forwards.
interface DragSelectReceiver {
    fun updateSelected(index: Int, isSelected: Boolean): Unit = setItemSelected(index, isSelected)

    fun setItemSelected(position: Int, isSelected: Boolean): Unit = updateSelected(position, isSelected)

    fun isIndexValid(index: Int): Boolean = isSelectable(index)

    fun isSelectable(position: Int): Boolean = isIndexValid(position)

    fun isSelected(index: Int): Boolean
}
