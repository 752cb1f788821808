package ui

/** Checks whether an option is hidden: [hidden] as given (no remote switch in this build). */
object VisibilityUtils {
    @JvmStatic
    fun check(hidden: Boolean): Boolean = hidden
}
