/*
 * Switches the dialog's page mode to text whenever the given page's OCR ended in error; otherwise
 * the mode is left unchanged.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import app.bookshelf.PageMode

internal fun ImageTextPageListDialog.checkOcrError(page: Page) {
    if (page.ocrState == OcrState.ERROR) {
        pageModeViewModel.mode.value = PageMode.TEXT
    }
}
