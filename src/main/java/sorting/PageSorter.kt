package sorting

import app.sort.CreationSortOrder
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

object PageSorter {
    /** Sorts [pages] in place in the folder's page order. */
    @JvmStatic
    fun sort(pages: MutableList<Page>, order: CreationSortOrder) = pages.sortWith(order.pageSortOrder)
}
