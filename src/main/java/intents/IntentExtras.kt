package intents

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat
import java.io.Serializable

/** Typed intent extras. */
object IntentExtras {
    @JvmStatic
    fun <T : Parcelable> getParcelable(intent: Intent, key: String, cls: Class<T>): T? =
        IntentCompat.getParcelableExtra(intent, key, cls)

    @JvmStatic
    fun <T : Serializable> getSerializable(intent: Intent, key: String, cls: Class<T>): T? =
        IntentCompat.getSerializableExtra(intent, key, cls)
}
