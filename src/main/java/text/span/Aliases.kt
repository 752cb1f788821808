// Maps the obfuscated name text.span.TextLayoutResult onto Compose's TextLayoutResult; its `layout`
// (the laid-out lines) is the result's MultiParagraph.
package text.span

import androidx.compose.ui.text.MultiParagraph

typealias TextLayoutResult = androidx.compose.ui.text.TextLayoutResult

val androidx.compose.ui.text.TextLayoutResult.layout: MultiParagraph
    get() = multiParagraph
