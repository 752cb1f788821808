// The app's part of TaggedHolder.kt, which stays out of the build (its other roles are library code
// the shrinker merged in: ML Kit barcode values, Firebase consent settings, BouncyCastle, camera2
// device wrappers, Glide transitions, PhotoView zoom); same class name, so callers are unchanged.
// Kept: the generic holder constructors and the screen's analytics argument (kind 6).
package app.holder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.core.os.BundleCompat
import app.premium3.AnalyticsArgument

/**
 * The role is fixed by kind. Each method casts value to the type its role stores, so calling a
 * method meant for another kind throws ClassCastException.
 */
class TaggedHolder {
    // Selects the role this holder plays; value holds the state for that role.
    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null

    constructor(kind: Int, initialized: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(activity: FragmentActivity) {
        kind = 14
        value = activity
    }

    /**
     * Any failure reading the arguments, including a fragment without arguments, leaves value
     * null. reportFeature then does nothing.
     */
    constructor(fragment: Fragment) {
        kind = 6
        value = runCatching {
            BundleCompat.getParcelable(
                fragment.requireArguments(),
                "ANALYTICS_ARGUMENT",
                AnalyticsArgument::class.java
            )
        }.getOrNull()
    }

    fun reportFeature(cb: (key: String, value: String) -> Unit) {
        when (val argument = value as AnalyticsArgument?) {
            null -> Unit
            // The argument is the screen's app.premium3.AnalyticsArgument (featureName, screen).
            else -> cb("feature." + argument.featureName, argument.screen)
        }
    }
}
