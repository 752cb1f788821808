// The app's part of DispatchAdapter.kt, which stays out of the build (its other kinds are library
// callbacks the shrinker merged in: CameraX camera2 internals, Firebase Remote Config and
// Common, the chat SDK, Firebase Auth sign-in); same class name, so callers are unchanged. Kept:
// the fragment-result listener of kind 10 (a dialog's "can proceed" answer).
package app.camera.dispatch

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

// Shared implementation of several single-method callbacks; [kind] selects which one an instance performs.
class DispatchAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : FragmentResultListener {

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            10 -> {
                val fragmentResultKey = target as String
                val action = arg as (Boolean) -> Any?
                // Results delivered under any other request key are ignored.
                if (requestKey == fragmentResultKey) {
                    // A missing key reads as false, so an absent result never proceeds.
                    val isProceed = bundle.getBoolean("KEY_RESULT_CAN_PROCEED")
                    action.invoke(isProceed)
                }
            }
            else -> throw IllegalStateException("DispatchAdapter kind $kind is not part of this build")
        }
    }
}
