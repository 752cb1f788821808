package logging

import java.util.Locale

/** Actions of the search screen logged to analytics. */
enum class SearchAction {
    SEE_ALL;

    override fun toString(): String = name.lowercase(Locale.US)
}
