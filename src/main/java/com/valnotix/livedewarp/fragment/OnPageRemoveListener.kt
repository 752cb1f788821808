/*
 * Callback interface that receives the Page being removed through onPageRemove.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

interface OnPageRemoveListener {
    fun onPageRemove(page: Page)
}
