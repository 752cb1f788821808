package sortutil

import app.sort.CreationSortOrder

object SortOrders {
    /** True when pages are listed from the first (page number or date ascending). */
    @JvmStatic
    fun isAscending(order: CreationSortOrder): Boolean = order.isDateOrPageNumAsc()
}
