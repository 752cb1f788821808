// UnboxedEnums: helpers for settings stored as "unboxed" enum values, numbered from 1 (value = ordinal + 1).
package enumsupport

object UnboxedEnums {
    /** The values of an enum with [count] constants: 1..count. */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    /** The ordinal of an unboxed value. */
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
