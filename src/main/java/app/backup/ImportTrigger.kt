// Missing enum written from the import callers: where an import was started from (logged as the event's "trigger").
package app.backup

enum class ImportTrigger {
    INTERNAL, EXTERNAL;

    override fun toString(): String = name.lowercase()
}
