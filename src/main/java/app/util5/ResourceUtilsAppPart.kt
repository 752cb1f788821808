// The program's part of ResourceUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.util5

import kotlinx.coroutines.delay

abstract class ResourceUtils {

  companion object {
    /**
     * Runs [block] up to [attempts] times, waiting one second longer after each failed attempt.
     * The outcome of the last attempt is returned as a [Result].
     */
    @JvmStatic suspend fun <T> retryWithBackoff(
      attempts: Int,
      onFailure: suspend (Throwable, Int) -> Unit,
      block: suspend () -> T,
    ): Result<T> {
      val safeAttempts = attempts
      // With attempts 3: try, wait 1s, try, wait 2s, final try; attempts of 1 or less run only the
      // final try.
      repeat(safeAttempts - 1) { attempt ->
        try {
          return Result.success(block())
        } catch (e: Exception) {
          onFailure(e, attempt)
          delay((attempt + 1) * 1000L)
        }
      }
      // The final attempt captures any Throwable and is not followed by a delay.
      val result = runCatching { block() }
      result.exceptionOrNull()?.let { error ->
        onFailure(error, safeAttempts - 1)
      }
      return result
    }
  }
}
