// Maps obfuscated SavedStateRegistry members onto the real API: a(key) = consumeRestoredStateForKey.
package androidx.savedstate

import android.os.Bundle

fun SavedStateRegistry.a(key: String): Bundle? = consumeRestoredStateForKey(key)
