// FirebaseSession: who the OCR requests are sent for: the Firebase uid and this device's push
// token (the FCM registration token, or a per-install id kept in the app preferences when FCM is
// not available), the two path segments of an upload and of its result.
package auth

import app.common.PreferenceStore
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import java.util.concurrent.TimeUnit

object FirebaseSession {
    /**
     * The signed-in user's uid; with nobody signed in, an anonymous account is made first (as the
     * start's BackgroundTask kind 12 does), so OCR can be asked for before any sign-in. Must not be
     * called on the main thread. Concurrent OCR workers wait for one another here, so they all
     * get the one account that is signed in first (and that the results are read under).
     */
    @JvmStatic
    fun uid(): String? {
        synchronized(this) {
            val auth = FirebaseAuth.getInstance()
            auth.currentUser?.uid?.let { return it }
            return runCatching { Tasks.await(auth.signInAnonymously(), 10, TimeUnit.SECONDS).user?.uid }.getOrNull()
        }
    }

    /** Must not be called on the main thread (it may wait up to 5 s for FCM). */
    @JvmStatic
    fun token(): String? {
        val fcmToken = runCatching { Tasks.await(FirebaseMessaging.getInstance().token, 5, TimeUnit.SECONDS) }.getOrNull()
        if (!fcmToken.isNullOrEmpty()) return fcmToken
        // One per-install id, even when workers ask at the same time.
        return synchronized(this) { runCatching {
            val prefs = PreferenceStore.preferences()
            prefs.getString("KEY_OCR_DEVICE_TOKEN", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("KEY_OCR_DEVICE_TOKEN", it).apply()
            }
        }.getOrNull() }
    }
}
