/*
 * Logs a "storage_warning" banner display event for the folder screen each time the flow emits.
 * The event records the current free space, and the emitted value itself is ignored.
 */
package com.valnotix.livedewarp.fragment

import android.os.Bundle
import com.valnotix.livedewarp.system.EventLogger
import app.storage.StorageUtils
import kotlinx.coroutines.flow.FlowCollector
import types.EventAction
import analytics.EventScreen
import events.EventType

private class StorageWarningCollector<T>(
    private val fragment: BookPageListFragment
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null context means the fragment is not attached, so the emission is dropped without
        // logging.
        if (fragment.context != null) {
            val action = EventAction.DISPLAY
            val screen = EventScreen.FOLDER
            val type = EventType.BANNER
            val freeSpaceBytes = StorageUtils.getFreeSpace(false)
            val bundle = Bundle()
            bundle.putString("action", action.toString())
            bundle.putString("screen", screen.toString())
            bundle.putString("type", type.toString())
            bundle.putLong("free_space", freeSpaceBytes)
            EventLogger.log(bundle, "storage_warning")
        }
    }
}
