/*
 * Sorts a list by a BooksSort order, as a reusable function object.
 */
package app.bookshelf

import app.sort.sortedWith
import com.valnotix.elvedex.data.type.BooksSort

object SortedWithFunction : Function2<List<Any?>, BooksSort, List<Any?>> {
    override fun invoke(list: List<Any?>, sortOrder: BooksSort): List<Any?> = list.sortedWith(sortOrder)
}
