// A Parcelable extra of an Intent read the same way on every API level (IntentCompat).
package util

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat

/** The extra [key] as a [clazz], or null when it is missing or of another type. */
fun <T : Parcelable> Intent.parcelable(key: String, clazz: Class<T>): T? =
    IntentCompat.getParcelableExtra(this, key, clazz)
