package app.storage

/**
 * num is mutable yet part of equals and hashCode.
 */
data class SemanticChar(
    val type: BillingReflector,
    val char: String,
    var num: Int,
)
