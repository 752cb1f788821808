package model

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/** What the page list shows: the folder's pages in display order. */
typealias PageListState = List<Page>
