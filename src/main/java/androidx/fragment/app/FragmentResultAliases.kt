// Maps the obfuscated name androidx.fragment.app.s0_2 onto FragmentResultListener: its one method
// as compiled is i(result, requestKey).
@file:Suppress("ClassName")

package androidx.fragment.app

import android.os.Bundle

fun interface s0_2 : FragmentResultListener {
    fun i(bundle: Bundle, s: String)

    override fun onFragmentResult(requestKey: String, result: Bundle) = i(result, requestKey)
}
