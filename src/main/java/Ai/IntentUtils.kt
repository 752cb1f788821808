package Ai

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat

object IntentUtils {
    /** A Parcelable extra of [intent] on every Android version. */
    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(intent: Intent, key: String, clazz: Class<T>): T? =
        IntentCompat.getParcelableExtra(intent, key, clazz)
}
