// Kind 20 of the decompiled segment mappers: a preset segment (app.pattern.Segment) as text in a
// file name, for joinToString over a preset's segments (the folder title fills FOLDERNAME chips).
package app.text

import app.pattern.Segment
import app.preset.toText

class SegmentTextMapper(private val bookTitle: String, private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(segment: Any?): CharSequence = when (kind) {
        20 -> (segment as Segment).toText(bookTitle)
        else -> throw IllegalArgumentException("SegmentTextMapper kind $kind is not built")
    }
}
