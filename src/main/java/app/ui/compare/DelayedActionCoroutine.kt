/*
 * Suspends for 300 milliseconds, then runs the stored action once.
 */
package app.ui.compare

import kotlinx.coroutines.delay

private class DelayedActionCoroutine(
    private val action: () -> Unit,
) {
    suspend operator fun invoke() {
        delay(300)
        action()
    }
}
