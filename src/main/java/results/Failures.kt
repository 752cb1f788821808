package results

/** Wraps a caught error as a failed Result (the error is kept, not rethrown). */
fun Throwable.toFailure(): Result<Nothing> = Result.failure(this)
