// Maps the obfuscated name androidx.fragment.app.N_2 onto FragmentActivity. Kept only for the
// purchase-launch line of animation/TaskRunnable.java, which is left as it is.
package androidx.fragment.app

typealias N_2 = FragmentActivity
