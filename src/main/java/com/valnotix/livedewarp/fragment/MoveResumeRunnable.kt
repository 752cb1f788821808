/*
 * Runnable that resumes a suspended coroutine with Unit when run.
 */
package com.valnotix.livedewarp.fragment

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MoveResumeRunnable(private val continuation: Continuation<Unit>) : Runnable {
    override fun run() {
        continuation.resume(Unit)
    }
}
