package model

import java.util.Locale

/** What the storage-management screen clears. */
enum class CleanTarget {
    TRASH,
    CACHE,
    ORIGINAL;

    override fun toString(): String = name.lowercase(Locale.US)
}
