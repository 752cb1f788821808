// retry: runs a suspending block up to a number of times, telling onError of each failed attempt.
package app.billing2

import kotlinx.coroutines.delay

/** The first success, or the last failure after [times] attempts (1 s, 2 s, ... apart). */
suspend fun <T> retry(times: Int, onError: (attempt: Int, error: Throwable) -> Unit, block: suspend () -> T): Result<T> {
    var last: Throwable = IllegalArgumentException("no attempt made")
    for (attempt in 1..times) {
        try {
            return Result.success(block())
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Throwable) {
            last = e
            onError(attempt, e)
            if (attempt < times) delay(1000L * attempt)
        }
    }
    return Result.failure(last)
}
