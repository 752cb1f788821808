/*
 * Pairs the src page list with the dst page list in one value.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

data class MovedPages(
    val src: List<Page>,
    val dst: List<Page>
)
