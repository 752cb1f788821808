package com.valnotix.livedewarp.activity

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/**
 * What runs when the dewarping of an imported page ends (kind 0: the import screen's pages; the
 * page row already carries the new state, so nothing more is done).
 */
class ImportDewarpDoneCallback(val page: Page, val kind: Int) : (Page) -> Unit {
    override fun invoke(done: Page) {}
}
