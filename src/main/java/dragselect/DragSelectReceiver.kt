package dragselect

// The list a drag selection works on: which positions may be selected, which are, and the change.
interface DragSelectReceiver {
    fun updateSelected(index: Int, isSelected: Boolean)

    fun isIndexValid(index: Int): Boolean

    fun isSelected(index: Int): Boolean
}
