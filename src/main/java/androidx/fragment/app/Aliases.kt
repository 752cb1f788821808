// Maps the obfuscated name androidx.fragment.app.N_2 onto FragmentActivity (for Kotlin callers).
package androidx.fragment.app

typealias N_2 = FragmentActivity
