// Sorts a folder's pages by a CreationSortOrder (the same order the page list shows).
package app.sort

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

object PageSorting {
    /** A stable sort into a new list; pages that compare equal keep their order. */
    @JvmStatic
    fun sort(pages: List<Page>, order: CreationSortOrder): List<Page> = pages.sortedWith(order.pageSortOrder)
}
