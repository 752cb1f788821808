package app.adapter

/**
 * An "item" that indicates a Section. A section is denoted by its [index].
 */
data class SectionHeader(
    val value: Any,
    val index: Int,
)
