// The program's part of InputUtils.kt, which stays out of the build (library copies and a PPTP top bar
// nothing calls); same class name and package, so callers are unchanged.
// kotlin.Result's failure wrapper under the name the decompiled runCatching blocks call (InputUtils.toFailure(t) = Result.failure(t), whose value the callers drop).
package compose.input

object InputUtils {
    @JvmStatic
    fun toFailure(throwable: Throwable): Any = Result.failure<Any?>(throwable)
}
