/*
 * Wraps a storage warning level flow so that each collector receives it through
 * NonNoneFilterCollector, which drops NONE levels.
 */
package com.valnotix.livedewarp.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import storage.StorageWarningLevel

internal class NonNoneFilter(
    private val upstream: Flow<StorageWarningLevel>,
) : Flow<StorageWarningLevel> {
    override suspend fun collect(collector: FlowCollector<StorageWarningLevel>) {
        upstream.collect(NonNoneFilterCollector(collector))
    }
}
