// One positioned piece of recognised text (a word, symbol or the space between words) on a page.
package layout

import com.valnotix.livedewarp.data.pdf.BoundingPoly

interface TextElement {
    val boundingPoly: BoundingPoly
    val text: String
    val isRightToLeft: Boolean
}
