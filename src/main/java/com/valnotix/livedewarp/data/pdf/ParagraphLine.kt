// One line of a recognised paragraph: its words (and spaces) in order, their joint box, orientation
// and direction; PdfDocument writes each line as invisible, selectable text.
package com.valnotix.livedewarp.data.pdf

import layout.Orientation
import layout.TextElement

class ParagraphLine {
    @JvmField
    var words: ArrayList<TextElement> = ArrayList()

    @JvmField
    var orientation: Orientation = Orientation.HORIZONTAL

    @JvmField
    var isRightToLeft: Boolean = false

    lateinit var boundingPoly: BoundingPoly
}
