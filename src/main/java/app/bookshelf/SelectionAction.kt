/*
 * Combines a list with a set of selected ids: mode 0 keeps the items whose owner.toItemId is in
 * the set, and any other mode returns their offset positions.
 */
package app.bookshelf

class SelectionAction(val owner: SelectionViewModel, val mode: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val list = p1 as List<*>
        // Must be a LinkedHashSet; any other Set type throws ClassCastException.
        val selectedIds = p2 as LinkedHashSet<*>
        return when (mode) {
            0 -> {
                list.filter { selectedIds.contains(owner.toItemId(it)) }
            }
            else -> {
                // Positions are shifted by the owner's current index offset.
                list.mapIndexedNotNull { index, item ->
                    (owner.indexOffset() + index).takeIf { selectedIds.contains(owner.toItemId(item)) }
                }
            }
        }
    }
}
