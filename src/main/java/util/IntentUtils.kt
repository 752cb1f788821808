package util

import android.content.Intent

/** Typed extras. */
object IntentUtils {
    /**
     * The extra [key] as a [cls] (Serializable or Parcelable). An enum given as another enum type
     * is matched by constant name (the first constant when none matches).
     */
    @JvmStatic
    fun <T> getSerializable(intent: Intent, key: String, cls: Class<T>): T? {
        @Suppress("DEPRECATION")
        val value = intent.extras?.get(key) ?: return null
        if (cls.isInstance(value)) return cls.cast(value)
        val constants = cls.enumConstants
        if (constants != null && value is Enum<*>) {
            return constants.firstOrNull { (it as Enum<*>).name == value.name } ?: constants.firstOrNull()
        }
        return null
    }
}
