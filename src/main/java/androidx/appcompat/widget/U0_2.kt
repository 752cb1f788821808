// Maps the obfuscated name androidx.appcompat.widget.U0_2 as the import screen calls it: f(x) is
// kotlin's listOf(x) (a one-element list).
@file:Suppress("ClassName")

package androidx.appcompat.widget

class U0_2 {
    companion object {
        @JvmStatic
        fun <T> f(element: T): List<T> = listOf(element)
    }
}
