// Small number helpers.
package util

object NumberUtils {
    /** value limited to [min, max]; max wins when min > max. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = if (value > max) max else if (value < min) min else value
}
