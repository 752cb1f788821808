/*
 * Forwards each storage warning level to the downstream collector except NONE, which is dropped
 * silently.
 */
package com.valnotix.livedewarp.fragment

import kotlinx.coroutines.flow.FlowCollector
import storage.StorageWarningLevel

internal class NonNoneFilterCollector(
    private val downstream: FlowCollector<StorageWarningLevel>,
) : FlowCollector<StorageWarningLevel> {
    override suspend fun emit(value: StorageWarningLevel) {
        if (value != StorageWarningLevel.NONE) downstream.emit(value)
    }
}
