// Names the tasks package uses: InvalidationObserver = Room's InvalidationTracker.Observer.
package tasks

typealias InvalidationObserver = androidx.room.InvalidationTracker.Observer

// ColumnIndexMapper.resolve = androidx.room.AmbiguousColumnResolver.resolve (joined-row column
// indices by entity).
object ColumnIndexMapper {
    @JvmStatic
    fun resolve(columnNames: List<String>, mappings: Array<Array<String>>): Array<IntArray> =
        androidx.room.AmbiguousColumnResolver.resolve(columnNames, mappings)
}
