/*
 * Logs events to Firebase Analytics and forwards most of them to Amplitude through Analytics. Most
 * methods here build a Bundle and hand it to logEvent. logEvent always logs to Firebase first and
 * forwards only names outside firebaseOnlyEvents, and only while Analytics is enabled. The
 * firebase field must be set before logEvent or setUserProperty run, because both dereference it
 * with !!. User properties go to Firebase and, once Amplitude is ready, also onto the shared
 * Identify in Analytics.
 */
package com.valnotix.livedewarp.system

import app.actions3.ScreenTracker
import com.valnotix.livedewarp.system.FirebaseEventForward as DefaultProvider
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnotix.livedewarp.data.pdf.TextAnnotation
import com.valnotix.livedewarp.event.EventPromotion
import app.actions3.TrackedScreen
import stat.StatEvent
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.HashSet
import java.util.stream.Collectors

object Analytics2 {
    // Events that are logged to Firebase only
    @JvmField
    val firebaseOnlyEvents = HashSet(listOf("performance", "user_engagement", "gesture"))
    @JvmField
    var firebase: FirebaseAnalytics? = null
    @JvmField
    val values = HashMap<Any?, Any?>()

    /**
     * Returns the language code with the highest confidence from the first page that has any
     * detected languages; later pages are not examined, and a missing confidence counts as 0.0.
     */
    @JvmStatic
    fun detectedLanguage(annotation: TextAnnotation?): String? {
        annotation?.pages?.let { pages ->
            if (pages.size > 0) {
                pages.forEach { page ->
                    page.property?.detectedLanguages?.let { detectedLanguages ->
                        if (detectedLanguages.size > 0) {
                            // Sorted ascending, then reversed, so the top item has the highest
                            // confidence; for example, en 0.2 and de 0.9 give "de".
                            detectedLanguages.stream().sorted(Comparator.comparing { it.confidence ?: 0.0 })
                                .collect(Collectors.toList()).also(Collections::reverse)
                                .let {
                                    return if (it.isEmpty()) null else it[0]!!.languageCode
                                }
                        }
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun logFolderAction(screen: String, action: String) {
        val bundle = Bundle()
        bundle.putString("folder_action", action)
        bundle.putString("screen", screen)
        Analytics2.logEvent(bundle, "actions")
    }

    @JvmStatic
    fun logError(e: Throwable?) {
        // Does nothing when firebase or e is null; the message is e.toString(), which gives the
        // class name and the message.
        firebase?.takeIf { e != null }?.run {
            val bundle = Bundle()
            bundle.putString("message", e.toString())
            Analytics2.logEvent(bundle, "error_log")
        }
    }

    @JvmStatic
    fun logEvent(bundle: Bundle, name: String) {
        // Throws NullPointerException if firebase was never set; the Firebase call happens before
        // the forwarding check.
        firebase!!.logEvent(name, bundle)
        // For example, "actions" is forwarded to Amplitude and "performance" is not;
        // DefaultProvider kind 29 does the forwarding.
        firebaseOnlyEvents.contains(name).takeIf { it != true }?.let {
            Analytics.runIfEnabled(DefaultProvider(
                29,
                bundle,
                name
            ))
        }
    }

    @JvmStatic
    fun logPageAction(screen: String, action: String) {
        // more_action becomes "true" as soon as any tracked "actions" screen is named
        // more_actions_dialog; an empty list gives "false".
        val entries: ArrayList<TrackedScreen> = ScreenTracker.of("actions").trackedScreens
        var moreAction = false
        if (entries.isNotEmpty()) {
            val iterator = entries.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().screenName == "more_actions_dialog") {
                    moreAction = true
                    break
                }
            }
        }
        val bundle = Bundle()
        bundle.putString("more_action", moreAction.toString())
        bundle.putString("page_action", action)
        bundle.putString("screen", screen)
        logEvent(bundle, "actions")
    }

    @JvmStatic
    fun logPromotion(promotion: EventPromotion) {
        val bundle = Bundle()
        // Every declared field whose name has no "$" becomes a Bundle key. A value of any other
        // type, null included, throws IllegalArgumentException, and then no event is logged.
        EventPromotion::class.java.declaredFields.forEach { field ->
            // Skips compiler-generated fields
            if (!field.name.contains("$")) {
                field.isAccessible = true
                when (val value = field.get(promotion)) {
                    is String -> bundle.putString(field.name, value)
                    is Int -> bundle.putInt(field.name, value)
                    is Boolean -> bundle.putBoolean(field.name, value)
                    is Float -> bundle.putFloat(field.name, value)
                    is Double -> bundle.putDouble(field.name, value)
                    is Long -> bundle.putLong(field.name, value)
                    else -> throw IllegalArgumentException(
                        "Unsupported type: " + field.name
                    )
                }
            }
        }
        logEvent(bundle, "promotion")
    }

    @JvmStatic
    fun logFragmentView(fragment: Fragment) {
        fragment.let {
            // The fragment's runtime simple class name serves as both screen_name and
            // screen_class.
            Analytics2.logScreenView(it.javaClass.simpleName)
        }
    }

    @JvmStatic
    fun logScreenView(name: String) {
        val bundle = Bundle()
        bundle.putString("screen_name", name)
        bundle.putString("screen_class", name)
        Analytics2.logEvent(bundle, "screen_view")
    }

    @JvmStatic
    fun setUserProperty(name: String, value: String) {
        // Firebase gets the property even when Amplitude is not ready. The same Identify object is
        // reused, so earlier set calls stay on it.
        Analytics2.firebase!!.setUserProperty(name, value)
        if (!Analytics.isReady()) {
            return
        }
        val properties = Analytics.userProperties
        properties.set(name, value)
        Analytics.amplitude.identify(properties)
    }

    @JvmStatic
    fun logStat(event: StatEvent) {
        val params = event.params
        val properties = Analytics.userProperties
        if (Analytics.isReady()) {
            // Only non-null values are copied into the user properties, but the full params Bundle
            // is logged as "stat" either way.
            for (key in params.keySet()) {
                val value = params.get(key)
                if (value != null) {
                    properties.set(key, value)
                }
            }
            Analytics.amplitude.identify(properties)
        }
        Analytics2.logEvent(params, "stat")
    }

    @JvmStatic
    fun logTrashAction(screen: String, action: String) {
        val bundle = Bundle()
        bundle.putString("trash_action", action)
        bundle.putString("screen", screen)
        Analytics2.logEvent(bundle, "actions")
    }
}
