// Missing enum written from ImportUtils and its callers: what an import brings in (logged as the event's "target").
package app.backup

enum class ImportTarget {
    IMAGE, PDF;

    override fun toString(): String = name.lowercase()
}
