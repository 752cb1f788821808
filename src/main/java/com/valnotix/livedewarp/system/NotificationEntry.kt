package com.valnotix.livedewarp.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationEntry : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.apply {
            // The received intent is changed in place before its extras open the app.
            putExtra("screen", "foreground")
            // A tapped notification opens the app's launch screen with the push extras (link,
            // typeform), as a notification posted by the system would.
            context?.packageManager?.getLaunchIntentForPackage(context.packageName)?.let { launch ->
                launch.putExtras(this)
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launch)
            }
        }
    }
}
