// Maps the obfuscated names of androidx.core's notification API (package g2 = androidx.core.app)
// onto the real API: s_2.b(text) = NotificationCompat.Builder.limitCharSequenceLength (at most 5120
// chars); g_2.e / g_2.f(service, notification) = startForeground of the OCR progress notification
// (id 99999802; f = API 34+, with the data-sync service type); the Builder's shrunk fields as
// properties: e = content title, f = content text, k = priority, n = progress max, o = progress.
// (The real fields are package-private, so the setters are used; the progress values are
// remembered per builder to call setProgress(max, progress).)
package g2

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import java.util.WeakHashMap

object s_2 {
    @JvmStatic
    fun b(text: CharSequence?): CharSequence? =
        if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
}

object g_2 {
    const val OCR_NOTIFICATION_ID = 99999802

    /** API 34+: a typed foreground service. */
    @JvmStatic
    fun f(service: Service, notification: Notification) {
        val type = if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        ServiceCompat.startForeground(service, OCR_NOTIFICATION_ID, notification, type)
    }

    /** API 29..33. */
    @JvmStatic
    fun e(service: Service, notification: Notification) {
        service.startForeground(OCR_NOTIFICATION_ID, notification)
    }
}

private class ProgressValues(var max: Int = 0, var progress: Int = 0, var priority: Int = 0, var title: CharSequence? = null, var text: CharSequence? = null)

private val progressValues = WeakHashMap<NotificationCompat.Builder, ProgressValues>()

private fun NotificationCompat.Builder.values(): ProgressValues =
    synchronized(progressValues) { progressValues.getOrPut(this) { ProgressValues() } }

var NotificationCompat.Builder.e: CharSequence?
    get() = values().title
    set(value) {
        values().title = value
        setContentTitle(value)
    }

var NotificationCompat.Builder.f: CharSequence?
    get() = values().text
    set(value) {
        values().text = value
        setContentText(value)
    }

var NotificationCompat.Builder.k: Int
    get() = values().priority
    set(value) {
        values().priority = value
        setPriority(value)
    }

var NotificationCompat.Builder.n: Int
    get() = values().max
    set(value) {
        val v = values()
        v.max = value
        setProgress(v.max, v.progress, false)
    }

var NotificationCompat.Builder.o: Int
    get() = values().progress
    set(value) {
        val v = values()
        v.progress = value
        setProgress(v.max, v.progress, false)
    }
