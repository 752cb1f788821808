// Missing enum written from ImportUtils.compareFileNames and its callers: the direction of a name sort.
package app.storage

enum class SortOrder {
    ASCENDING, DESCENDING;

    companion object {
        /** The short names the sort comparators use. */
        @JvmField
        val ASC = ASCENDING

        @JvmField
        val DESC = DESCENDING
    }
}
