// Order of the pages of a folder (KEY_BOOKSHELF_PAGES_SORT, stored by ordinal: 3 is DATE_CREATED_ASC).
package app.sort

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

enum class CreationSortOrder(val pageSortOrder: Comparator<Page>) {
    PAGE_NUM_ASC(compareBy { it.pageNo }),
    PAGE_NUM_DESC(compareByDescending { it.pageNo }),
    DATE_CREATED_DESC(compareByDescending { it.date }),
    DATE_CREATED_ASC(compareBy { it.date }),
    ;

    /** True for the two ascending orders; a page dropped between two others then gets a larger number. */
    fun isDateOrPageNumAsc(): Boolean = this == PAGE_NUM_ASC || this == DATE_CREATED_ASC
}
