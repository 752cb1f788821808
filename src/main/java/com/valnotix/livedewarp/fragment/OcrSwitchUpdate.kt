/*
 * Exposes the dialog's updateOcrSwitch for a single page, unchanged.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

internal fun ImageTextPageListDialog.updateOcrSwitchFor(page: Page) {
    updateOcrSwitch(page)
}
