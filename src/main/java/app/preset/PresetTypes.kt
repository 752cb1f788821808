// The names the filename-preset screens give the app/pattern protobuf messages, and how a
// preset is built and shown: a preset is a Pattern2 (id + segments), each segment a chip (date part,
// "_" or the folder name) or plain text.
package app.preset

import app.pattern.Chip
import app.pattern.Pattern2
import app.pattern.Segment
import app.ui6.formatDatePattern

typealias Preset = Pattern2
typealias FilenamePreset = Pattern2
typealias PresetChip = Chip
typealias FilenameChip = Chip

/** The segments of a preset, typed (the message hands them out as a raw list). */
val Pattern2.segments: List<Segment>
    get() = segmentsList.map { it as Segment }

/** A segment as it appears in a file name: a chip's value today (the folder's title for FOLDERNAME) or its text. */
fun Segment.toText(bookTitle: String): String =
    if (typeCase == 1) formatDatePattern(chip, bookTitle) else plaintext

/** The file name a preset gives for a folder. */
fun Pattern2.toText(bookTitle: String): String =
    segments.joinToString("") { it.toText(bookTitle) }

/** A chip segment. */
fun chipSegment(chip: Chip): Segment =
    (Segment.newBuilder().apply { setChip(chip) }.build() as Segment)

/** A plain-text segment. */
fun textSegment(text: String): Segment {
    val segment = Segment.newBuilder().build() as Segment
    Segment.setPlaintext(segment, text)
    return segment
}

/** A new preset message with [id] and [segments]. */
fun newPreset(id: Int, segments: List<Segment>): Pattern2 {
    val preset = Pattern2.newBuilder().apply { setId(id) }.build() as Pattern2
    Pattern2.addAllSegments(preset, segments)
    return preset
}

/** The same preset with [segment] appended. */
fun Pattern2.plusSegment(segment: Segment): Pattern2 = newPreset(id, segments + segment)
