package app.adapter

/**
 * Simple class that defines a section.
 * A section contains a header item and some normal items.
 * The order of items (and headers) in the actual list is: [header] + [items].
 * The [header] can be null.
 */
class SectionGroup(
    val header: SectionHeader?,
    val items: List<Any>,
)
