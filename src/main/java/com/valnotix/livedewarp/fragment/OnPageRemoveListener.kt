package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.data.Page

/**
 * Receives the page being removed.
 */
interface OnPageRemoveListener {
    fun onPageRemove(page: Page)
}
