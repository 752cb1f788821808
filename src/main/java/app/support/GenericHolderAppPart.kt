// The program's part of GenericHolder.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.support

import androidx.databinding.InverseBindingListener
import app.databinding.TextFieldDialogBinding
import app.feedback.binding.FeedbackMainBindingImpl
import kotlin.math.abs

/**
 * Multi-purpose holder whose behaviour depends on [type]; [delegate] holds the wrapped object.
 * Type 24 smooths finger positions with 1250 spring nodes; types 13 and others are text-change
 * listeners of data bindings.
 */
class GenericHolder : InverseBindingListener {

    /**
     * type picks which class each method casts delegate to. Calling a method meant for another
     * type fails at that cast, as does calling one on a holder whose delegate is null.
     */
    @JvmField val type : Int

    var delegate: Any? = null

    /**
     * Builds 1250 spring nodes sharing one stiffness, damping and scale; updateAnimation and
     * resetPoints rely on this layout.
     */
    constructor(stiffness: Float, damping: Float, scale: Float) {
        type = 24
        delegate = Array(1250) { SpringNode(stiffness, damping, scale) }
    }

    constructor(value: Any?, _type: Int) {
        type = _type
        delegate = value
    }


    fun resetPoints()  {
        // Clears position, velocity and time so the next updateAnimation behaves like a first
        // call: rate factor 1 and zero velocity.
        val points = delegate as Array<SpringNode>
        for (i in points.indices) {
            val point = points[i]
            val a = point.position
            a.first = null
            a.second = null
            val P = point.velocity
            P.first = null
            P.second = null
            point.lastTime = null
        }
    }


    fun updateAnimation(fingers: FloatArray): FloatArray {
        // fingers must hold at least as many values as there are nodes, or indexing throws.
        val resultPoints = FloatArray(1250)
        val points = delegate as Array<SpringNode>

        for (i in points.indices) {
            val point = points[i]
            val finger = fingers[i]
            val a = point.position
            val c1 = System.currentTimeMillis()
            val c2 = point.lastTime
            // deltaFactor is updates per second, 1000 over the elapsed milliseconds: 16 ms gives
            // 62.5. The first call, and any call with no elapsed time since the last, uses 1.
            val deltaFactor = if (c2 != null && c1 > c2) (1000f / (c1 - c2)) else 1f
            point.lastTime = c1
            val f1 = a.first as Float?
            val v = if (f1 != null) (finger - f1) * deltaFactor else 0f
            val P = point.velocity
            // 6.2831855 is 2π. The weight is 1 / (rate / (2π · cutoff) + 1), and for velocity the
            // cutoff is scale. Example: rate 62.5 and scale 1 give about 0.091.
            val vf = P.smoothValue(v, 1.0f / (deltaFactor / (point.scale * 6.2831855f) + 1.0f))
            val k = point.stiffness
            val b = point.damping
            // The position cutoff grows with |velocity| · damping + stiffness, so faster motion
            // gives a larger weight.
            val xf = a.smoothValue(
                finger,
                1.0f / (deltaFactor / ((abs(vf) * b + k) * 6.2831855f) + 1.0f)
            )
            resultPoints[i] = xf
        }

        return resultPoints
    }


    override fun onChange() {
        when (type) {
            13 -> {
                val binding = delegate as FeedbackMainBindingImpl
                // The flag bit is set under the binding's own lock; the pending bindings run after
                // the lock is released.
                synchronized(binding) {
                    binding.dirtyFlags = binding.dirtyFlags or 0x10L
                }
                binding.executePendingBindings()
            }
            else -> {
                val binding = delegate as TextFieldDialogBinding
                binding.submit(binding.inputField.text.toString())
            }
        }
    }

}
