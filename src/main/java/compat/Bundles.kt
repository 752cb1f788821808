package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

object Bundles {
    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, clazz)
}
