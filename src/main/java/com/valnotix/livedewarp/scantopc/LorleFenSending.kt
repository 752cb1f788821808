// Sending page images to a paired PC (send to PC). sendFiles uploads the files one after
// the other through the send-to-PC service (LorleFenManager.uploadFile -> api.Send2PcApi, POST
// mobiles/{id}/bridges/{targetId}/files, host api.service.example through app.api.ServerSettings) and
// publishes the progress in LorleFenManager.deviceState (SendingState: percent, sent, failed, total,
// finished, last error), which the progress dialog collects. LorleFenSendingService runs the same send
// as a foreground service (extras extra_target_id, extra_folder, extra_source, extra_files) with a
// progress notification, then stops itself.
package com.valnotix.livedewarp.scantopc

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.compose2.LorleFenManager
import app.compose2.SendingState
import java.io.File
import kotlinx.coroutines.launch
import util.buildNotification
import util.postNotification

/** Uploads [files] (absolute paths) to the paired PC [targetId]; returns how many were sent. */
suspend fun sendFiles(targetId: String, folder: String?, files: List<String>, source: String, context: Context): Int {
    val total = files.size
    var sent = 0
    var failed = 0
    var lastError: String? = null
    val desktopId = LorleFenManager.selectedBridge.value?.desktopId
    LorleFenManager.deviceState.value = SendingState(0, 0, 0, total, total == 0, null)
    files.forEachIndexed { index, path ->
        val file = File(path)
        // The PC files each page under the folder's name: "<folder>_<n>.<ext>".
        val name = if (folder.isNullOrBlank()) file.name else "${folder}_${index + 1}.${file.extension.ifEmpty { "jpg" }}"
        val result = LorleFenManager.uploadFile(targetId, file, name, desktopId)
        if (result.isSuccess) {
            sent++
        } else {
            failed++
            lastError = result.exceptionOrNull()?.message ?: "upload failed"
            Log.w("SendToPcService", "upload of ${file.name} failed: $lastError")
        }
        val done = sent + failed
        LorleFenManager.deviceState.value =
            SendingState(done * 100 / maxOf(1, total), sent, failed, total, done == total, lastError)
    }
    Log.d("SendToPcService", "sent $sent of $total from $source")
    return sent
}

class LorleFenSendingService : LifecycleService() {
    companion object {
        const val NOTIFICATION_ID = 99999803
        const val CHANNEL_ID = "channel_progress_id"
    }

    internal var activeSends = 0

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val targetId = intent?.getStringExtra("extra_target_id")
        val folder = intent?.getStringExtra("extra_folder")
        val source = intent?.getStringExtra("extra_source") ?: ""
        val files = intent?.getStringArrayListExtra("extra_files") ?: ArrayList()
        val notification = buildNotification(this, "Sending to PC", "", null, CHANNEL_ID, null)
            .setProgress(files.size, 0, false)
            .build()
        val type = if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        runCatching { ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type) }
        // With no target id or no files nothing is sent: the service leaves the foreground and stops.
        if (targetId.isNullOrEmpty() || files.isEmpty()) {
            Log.w("SendToPcService", "No target/files provided; stopping")
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }
        activeSends++
        lifecycleScope.launch {
            val progress = launch {
                LorleFenManager.deviceState.collect { state ->
                    val update: NotificationCompat.Builder =
                        buildNotification(this@LorleFenSendingService, "Sending to PC", "${state.successCount + state.failedCount}/${state.totalCount}", null, CHANNEL_ID, null)
                            .setProgress(state.totalCount, state.successCount + state.failedCount, false)
                    postNotification(this@LorleFenSendingService, NOTIFICATION_ID, update.build())
                }
            }
            try {
                sendFiles(targetId, folder, files, source, applicationContext)
            } finally {
                progress.cancel()
                activeSends--
                if (activeSends == 0) {
                    stopForeground(Service.STOP_FOREGROUND_REMOVE)
                    stopSelf()
                }
            }
        }
        return START_NOT_STICKY
    }
}
