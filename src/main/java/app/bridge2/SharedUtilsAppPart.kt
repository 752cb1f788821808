// The app's part of SharedUtils.kt, which stays out of the build (the rest of that class is library code
// the shrinker merged in, which cannot be compiled here); same class name, so callers are unchanged.
package app.bridge2

import app.sort.MultiTypeComparator
import kotlin.NoWhenBranchMatchedException
import app.sort.CreationSortOrder
import app.storage.SortOrder

/**
 * Sorting of mixed item lists by the app's sort orders. (Library members that the shrinker merged
 * into this class, an OkHttp request body and Compose/compiler helpers, are left out: nothing in
 * the app calls them.)
 */
abstract class SharedUtils {
    companion object {
        @JvmStatic
        fun sortItems(collection: Iterable<*>, sort: SortOrder): List<Any?> {
            // The comparator is chosen by ordinal, so reordering SortOrder's constants changes the
            // result. sortedWith is stable, keeping ties in input order.
            val comparator = when (sort.ordinal) {
                0 -> MultiTypeComparator(15)
                1 -> MultiTypeComparator(16)
                2 -> MultiTypeComparator(18)
                3 -> MultiTypeComparator(20)
                4 -> MultiTypeComparator(17)
                5 -> MultiTypeComparator(19)
                else -> throw NoWhenBranchMatchedException()
            }
            return collection.sortedWith(comparator)
        }

        @JvmStatic
        fun sortItemsBy(collection: Iterable<*>, sort: CreationSortOrder): List<Any?> {
            // This mapping also depends on CreationSortOrder's constant order.
            val comparator = when (sort.ordinal) {
                0 -> MultiTypeComparator(23)
                1 -> MultiTypeComparator(21)
                2 -> MultiTypeComparator(24)
                3 -> MultiTypeComparator(22)
                else -> throw NoWhenBranchMatchedException()
            }
            return collection.sortedWith(comparator)
        }
    }
}
