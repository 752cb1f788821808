/*
 * Holds transformed text together with its offset mapping as a plain data class.
 */
package input.ime

import text.span.AnnotatedText

data class TransformedText(
    val text: AnnotatedText,
    val offsetMapping: OffsetMapping,
)
