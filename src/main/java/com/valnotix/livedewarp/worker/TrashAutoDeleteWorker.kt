package com.valnotix.livedewarp.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.db.page.TrashManager

/**
 * Runs only once AppComponent is ready.
 */
class TrashAutoDeleteWorker : BroadcastReceiver() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        // Deletes for good the trash items whose remaining days have reached zero or below.
        TrashManager.deleteExpired(context)
    }
}
