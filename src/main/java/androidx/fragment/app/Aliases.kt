// Maps the obfuscated name androidx.fragment.app.N_2 onto FragmentActivity (for Kotlin callers).
package androidx.fragment.app

typealias N_2 = FragmentActivity

/** FragmentManager's static logging check (the obfuscated m0_2.N(level) = isLoggingEnabled(level)). */
object m0_2 {
    @JvmStatic
    fun N(level: Int): Boolean = FragmentManager.isLoggingEnabled(level)
}
