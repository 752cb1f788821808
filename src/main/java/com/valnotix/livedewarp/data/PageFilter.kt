// Filter of a folder's page list: all pages, or only pages with a colour tag.
package com.valnotix.livedewarp.data

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.ColorTag

enum class PageFilter {
    NONE,
    COLOR_TAG,
    ;

    companion object {
        /** COLOR_TAG keeps the pages whose tag is not NONE, in their order. */
        fun filterPages(pages: List<Page>, filter: PageFilter): List<Page> = when (filter) {
            NONE -> pages
            COLOR_TAG -> pages.filter { it.colorTag != ColorTag.NONE }
        }
    }
}
