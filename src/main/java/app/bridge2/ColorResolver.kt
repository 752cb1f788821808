// The page colour-tag helpers the page bindings call (PageItemBinding2,
// ColorPickerBinding, PageListDialogHandler): a tag's tint (style.ColorTagStyles), whether a page
// carries a tag, and whether it is shown as text (its OCR text is done).
package app.bridge2

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.OcrState
import style.ColorTagStyles

object ColorResolver {
    /** ARGB tint of [tag]; 0 for NONE. */
    @JvmStatic
    fun getColor(tag: ColorTag): Int = ColorTagStyles.tintColor(tag)

    @JvmStatic
    fun hasColorTag(page: Page?): Boolean = page != null && page.colorTag != ColorTag.NONE

    /** True when the page has OCR text, so the page list can show it as text. */
    @JvmStatic
    fun isTextMode(page: Page?): Boolean = page != null && page.ocrState == OcrState.DONE
}
