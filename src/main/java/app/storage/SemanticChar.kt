/*
 * A data record that pairs a CharKind with a character string and a mutable num.
 */
package app.storage

data class SemanticChar(
    val type: CharKind,
    val character: String,
    var num: Int,
)
