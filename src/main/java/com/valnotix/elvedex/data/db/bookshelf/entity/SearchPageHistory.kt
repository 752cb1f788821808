// One row of the `search_page_history` table: a keyword the user searched for, and when.
package com.valnotix.elvedex.data.db.bookshelf.entity

import androidx.annotation.Keep

/** id is AUTOINCREMENT: 0 until the row is inserted, then set from the table when read. */
@Keep
data class SearchPageHistory(
    var date: Long,
    var keyword: String,
) {
    var id: Long = 0L
}
