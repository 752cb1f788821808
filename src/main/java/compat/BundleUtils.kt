package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

object BundleUtils {
    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, clazz)
}
