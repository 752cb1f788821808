/*
 * Schedules a broadcast back to this receiver at a document's expiry time, and on receipt asks
 * OcrRepository to refresh. registerTimeout is the only entry point. When the platform forbids
 * exact alarms, it runs a one-second polling coroutine in place of AlarmManager.
 */
package com.valnotix.livedewarp

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import app.ocr.OcrRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OcrItemExpireTimer : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("OcrItemExpireTimer", "timeout called")
        OcrRepository.getInstance().refresh()
    }

    companion object {
        fun registerTimeout(c: Context, docId: String, expireAt: Long) {
            val intent = Intent(c, OcrItemExpireTimer::class.java)
            // PendingIntent matching compares the intent's data but not its extras, so this
            // per-document URI gives each docId its own alarm under the shared request code.
            // Registering the same docId again replaces the earlier alarm.
            intent.data = Uri.parse("v6x://scanner/timeout/id=$docId")
            intent.putExtra("KEY_DOC_ID", docId)

            val pi = PendingIntent.getBroadcast(
                c, 6633, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val alarm = c.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            alarm?.let {
                // From Android 12, canScheduleExactAlarms reports whether setExact is allowed; the
                // coroutine keeps looping while expireAt is not yet past, then sends the
                // PendingIntent itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarm.canScheduleExactAlarms()) {
                    // SCHEDULE_EXACT_ALARM not granted
                    GlobalScope.launch {
                        while (expireAt >= System.currentTimeMillis()) {
                            // poll
                            delay(1_000L)
                        }
                        pi.send()
                    }
                } else {
                    // RTC reads expireAt as wall-clock milliseconds and does not wake a sleeping
                    // device.
                    alarm.setExact(
                        AlarmManager.RTC,
                        expireAt,
                        pi
                    )
                }
                val log = "register OcrItem timeout : ${SimpleDateFormat("yy.MM.dd HH:mm:ss", Locale.US).format(Date(expireAt))}"
                Log.d("OcrItemExpireTimer", log)
            }
        }
    }
}
