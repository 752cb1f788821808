// The program's part of ThreadMathUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.util4


abstract class ThreadMathUtils {

    abstract fun getTitle(): String
    abstract fun isDismissed(): Boolean
    abstract fun setChecked(checked: Boolean)
    abstract fun setActive(active: Boolean)

    companion object {

        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            // A NaN value fails both comparisons and is returned unchanged. If min > max, values
            // below min return min and all others return max.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            // If min > max, values below min return min and all others return max. Example: (4, 5,
            // 3) returns 5.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

    }
}
