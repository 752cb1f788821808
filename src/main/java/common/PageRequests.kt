package common

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/** A request to process (dewarp) one page: the page itself. */
object PageRequests {
    @JvmStatic
    fun create(page: Page): Page = page
}
