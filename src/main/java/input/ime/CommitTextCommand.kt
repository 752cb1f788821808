/*
 * Applies an input method commit to an EditingBuffer. applyTo replaces the composition, or the
 * selection when there is none, with the plain text, then sets a collapsed cursor relative to it.
 * Equality, hashing and toString use only the plain string and newCursorPosition, so spans are
 * ignored.
 */
package input.ime

import text.span.AnnotatedText

class CommitTextCommand(
    val text: AnnotatedText,
    val newCursorPosition: Int,
) : AnalyticsHolder {
    constructor(
        text: String,
        newCursorPosition: Int,
    ) : this(
        AnnotatedText(text),
        newCursorPosition,
    )

    override fun applyTo(buffer: EditingBuffer) {
        val compositionStart = buffer.compositionStart
        // A compositionStart of -1 means there is no composition, so the selected range is
        // replaced instead.
        if (compositionStart != -1) {
            buffer.replace(
                compositionStart,
                buffer.compositionEnd,
                this.text.text,
            )
        } else {
            buffer.replace(
                buffer.selectionStart,
                buffer.selectionEnd,
                this.text.text,
            )
        }

        // Read after replace, and a non-collapsed selection gives -1 as the base. If replace left
        // the cursor at 7 after inserting "hi", newCursorPosition 1 gives 7, 3 gives 9, 0 gives 5
        // and -1 gives 4.
        val cursor = if (buffer.selectionStart == buffer.selectionEnd) buffer.selectionEnd else -1
        val offset =
            if (newCursorPosition <= 0) cursor + newCursorPosition - this.text.text.length
            else cursor + newCursorPosition - 1
        // The result is clamped to the range from 0 to the gap buffer's length.
        val newCursor = offset.coerceAtLeast(0).coerceAtMost(buffer.gapBuffer.length())
        buffer.setSelection(newCursor, newCursor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitTextCommand) return false

        if (text.text != other.text.text) return false
        return newCursorPosition == other.newCursorPosition
    }

    override fun hashCode(): Int {
        var result = text.text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String {
        return "CommitTextCommand(text='${text.text}', newCursorPosition=$newCursorPosition)"
    }
}
