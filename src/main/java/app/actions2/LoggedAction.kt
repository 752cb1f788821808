/*
 * Wraps a no-argument action so it is logged before it runs: kind 0 logs the tag as a
 * BookPageListFragment screen action, and any other kind logs it as a BooksFragment screen event.
 */
package app.actions2

import com.valnotix.livedewarp.system.Analytics

class LoggedAction(
    val tag: String,
    val kind: Int,
    val action: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val report = tag
                Analytics.logScreenAction("BookPageListFragment", report)
                action.invoke()
            }
            else -> {
                Analytics.logScreenEvent("BooksFragment", tag)
                action.invoke()
            }
        }
    }
}
