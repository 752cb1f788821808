package sorting

import app.sort.CreationSortOrder

/** How the page list is ordered: by page number, by date, or grouped by colour tag. */
enum class PageSortType {
    PAGE_NUMBER,
    DATE,
    COLOR_TAG;

    companion object {
        @JvmStatic
        fun of(order: CreationSortOrder): PageSortType = when (order) {
            CreationSortOrder.PAGE_NUM_ASC, CreationSortOrder.PAGE_NUM_DESC -> PAGE_NUMBER
            else -> DATE
        }
    }
}
