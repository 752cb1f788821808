/*
 * Logs a storage warning banner display each time a level is emitted. The bundle carries the
 * action, screen and type plus the current free byte count.
 */
package com.valnotix.livedewarp.fragment

import android.os.Bundle
import com.valnotix.livedewarp.system.EventLogger
import event.EventAction
import analytics.EventScreen
import events.EventType
import kotlinx.coroutines.flow.FlowCollector
import storage.StorageSpace
import storage.StorageWarningLevel

internal class BooksStorageWarningCollector(
    private val fragment: BooksFragment,
) : FlowCollector<StorageWarningLevel> {
    override suspend fun emit(value: StorageWarningLevel) {
        // Emissions that arrive after the fragment is detached, when its context is null, are
        // dropped without logging.
        if (fragment.context == null) return
        val action = EventAction.DISPLAY
        val screen = EventScreen.LIBRARY
        val type = EventType.BANNER
        val freeBytes = StorageSpace.freeBytes(false)
        val parameters = Bundle()
        parameters.putString("action", action.toString())
        parameters.putString("screen", screen.toString())
        parameters.putString("type", type.toString())
        parameters.putLong("free_space", freeBytes)
        EventLogger.log(parameters, "storage_warning")
    }
}
