package com.valnotix.livedewarp.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import toast.ToastUtils

class NotificationEntry : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.apply {
            // The received intent is changed in place before ToastUtils.show gets it.
            putExtra("screen", "foreground")
            ToastUtils.show(context, this)
        }
    }
}
