package save

import java.util.Locale

/** How an edited page is saved: as a new page, or over the original. */
enum class SaveAction {
    SAVE_AS_NEW_PAGE,
    SAVE_OVERWRITE;

    override fun toString(): String = name.lowercase(Locale.US)
}
