// SpringNode: one smoothed finger point of GenericHolder's spring animation: a filtered position and velocity (each a low-pass filter) and the time of the last update.
package app.support

class SpringNode(val stiffness: Float, val damping: Float, val scale: Float) {
    val position = LowPassFilter()
    val velocity = LowPassFilter()
    var lastTime: Long? = null

    /** first holds the previous raw sample (null before the first one), second the filtered value. */
    class LowPassFilter {
        var first: Any? = null
        var second: Any? = null

        // Exponential smoothing; the first sample is taken as is.
        fun smoothValue(value: Float, weight: Float): Float {
            if ((first as Float?) == null) {
                second = value
            } else {
                second = (second as Float) * (1.0f - weight) + weight * value
            }
            first = value
            return second as Float
        }
    }
}
