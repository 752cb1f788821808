package com.valnotix.livedewarp.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.a_2
import core.AppComponent
import core.TrashPolicy

/**
 * Runs only once AppComponent is ready.
 */
class TrashAutoDeleteWorker : BroadcastReceiver() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if (AppComponent.isReady.not()) return

        // Keeps trash items whose remaining days have reached zero or below.
        val trashItems = AppComponent.get().trashRepository().all().filter {
            TrashPolicy.remainingDays(it.deletedAt) <= DEFAULT_VALUE
        }
        if (trashItems.isNotEmpty()) {
            a_2.l(context, trashItems, "Background")
        }
    }
}
