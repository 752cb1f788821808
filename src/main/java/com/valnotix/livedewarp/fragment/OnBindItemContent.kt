/*
 * Composable lambda that draws a page's thumbnail and passes whether the page's OCR state is
 * UPLOADED.
 */
package com.valnotix.livedewarp.fragment

import androidx.compose.runtime.Composer
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import core.PageThumbnail

internal class OnBindItemContent(private val page: Page) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Low bits of changed equal to 2 mean no argument changed, so while the composer is
        // skipping the group is skipped rather than redrawn.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            PageThumbnail.Content(
                6,
                composer,
                androidx.compose.foundation.layout.c_2.c,
                page.ocrState == OcrState.UPLOADED,
            )
        }
    }
}
