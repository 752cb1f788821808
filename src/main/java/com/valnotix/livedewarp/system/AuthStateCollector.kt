/*
 * For each request, fetches a value with a 3-second timeout and stores it in
 * AuthStateSync.lastValue on success. It then always emits an update.
 */
package com.valnotix.livedewarp.system

import account.TimeFetchTask
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeout

class AuthStateCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        delayAndPublish()
    }

    suspend fun delayAndPublish() {
        // On failure or timeout the previous value is kept
        runCatching { withTimeout(3000L, TimeFetchTask(2, null, 8)) }
            .onSuccess { AuthStateSync.lastValue.value = it }
        // Emitted even after a failure, so listeners still run with the previous value.
        AuthStateSync.updates.emit(Unit)
    }
}
