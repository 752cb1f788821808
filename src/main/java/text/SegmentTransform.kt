// The joinToString transform that turns a file-name preset's segments
// (Pattern2.segmentsList) into text, as the preset shows in a file name (kind 20: Segment.toText).
package text

import app.pattern.Segment
import app.preset.toText

class SegmentTransform(private val bookTitle: String, private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(segment: Any?): CharSequence = when (kind) {
        // A chip segment reads as its value today (the folder title for FOLDERNAME), a text segment as its text.
        20 -> (segment as Segment).toText(bookTitle)
        else -> throw IllegalStateException("SegmentTransform kind $kind")
    }
}
