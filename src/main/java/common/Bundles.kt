package common

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** Bundle reads that work on every Android version. */
object Bundles {
    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, clazz)
}
