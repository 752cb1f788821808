// EventLogger: the event-logging entry the screens use; Firebase bundle events go to Analytics2, named events with parameters to Analytics (Amplitude), failures to Crashlytics.
package com.valnotix.livedewarp.system

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnotix.livedewarp.data.pdf.TextAnnotation
import com.google.firebase.crashlytics.FirebaseCrashlytics

object EventLogger {
    /** The events being timed (Analytics.timers). */
    @JvmField
    val timers: HashMap<String, TimedEvent> = Analytics.timers

    @JvmStatic
    fun logEvent(bundle: Bundle, name: String) = Analytics2.logEvent(bundle, name)

    @JvmStatic
    fun log(bundle: Bundle, name: String) = Analytics2.logEvent(bundle, name)

    @JvmStatic
    fun logEvent(event: Enum<*>, vararg params: Pair<String, Any?>) = Analytics.logEvent(event, *params)

    @JvmStatic
    fun log(event: Enum<*>, vararg params: Pair<String, Any?>) = Analytics.logEvent(event, *params)

    /** A user action on a screen, e.g. log("TrashFragment", "clear"). */
    @JvmStatic
    fun log(screen: String, action: String) = Analytics.logAction(screen, action)

    @JvmStatic
    fun logPageEvent(event: Enum<*>, vararg params: Pair<String, Any?>) =
        Analytics.logEvent(event.toString(), mapOf("screen" to AnalyticsScreen.PAGE.toString(), *params))

    @JvmStatic
    fun logScreenView(name: String?) {
        if (name != null) Analytics2.logScreenView(name)
    }

    @JvmStatic
    fun logScreen(fragment: Fragment) = Analytics2.logFragmentView(fragment)

    /** Records a handled failure: to Crashlytics, and as an error_log event. */
    @JvmStatic
    fun logException(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Analytics2.logError(e)
    }

    @JvmStatic
    fun recordException(e: Throwable) = logException(e)

    /** The Firebase Analytics instance that Analytics2 logs to; set when analytics starts. */
    @JvmStatic
    val firebaseAnalytics: FirebaseAnalytics
        get() = Analytics2.firebase!!

    /** The language code an OCR result was detected in, or "unknown". */
    @JvmStatic
    fun formatLanguage(annotation: TextAnnotation?): String = Analytics2.detectedLanguage(annotation) ?: "unknown"
}
