// Maps the obfuscated Ng.t / Ng.l (kotlin Intrinsics.areEqual and StringsKt.isBlank, as compiled)
// onto the real functions.
@file:Suppress("ClassName")

package Ng

object t {
    @JvmStatic
    fun x(a: Any?, b: Any?): Boolean = a == b
}

object l {
    @JvmStatic
    fun M(s: CharSequence?): Boolean = s.isNullOrBlank()
}
