/*
 * Builds one of three results, picked by variant. Variant 0 returns a new LayoutSettings with open
 * width limits, and variant 1 copies LayoutSettings.DEFAULT with a square aspect ratio; both
 * ignore the argument. Any other variant applies graphics transforms to a PathBuilder argument and
 * returns Unit.
 */
package app.compose

import app.graphics.ColorUtils
import app.graphics.PathBuilder
import app.layout.LayoutSettings
import app.layout.SizeConfig
import kotlin.jvm.internal.Lambda

class DefaultInvoker(arity: Int, val variant: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * Always yields variant 2, the PathBuilder branch, with arity 1.
     */
    constructor(config: SizeConfig) : this(1, 2)

    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> {
            val c = LayoutSettings()
            c.minWidth = 0
            c.maxWidth = Int.MAX_VALUE
            c.minHeight = 0
            c.aspectRatio = null
            c.scale = LayoutSettings.DEFAULT_SCALE
            c.enabled = true
            c
        }
        1 -> {
            val c = LayoutSettings(LayoutSettings.DEFAULT)
            c.aspectRatio = "1:1"
            c.scale = LayoutSettings.DEFAULT_SCALE
            c.enabled = true
            c
        }
        else -> {
            // Each value below is NaN when unset, and a NaN value skips its builder call.
            val builder = p1 as PathBuilder
            val d = Float.NaN
            val e = Float.NaN
            val f = Float.NaN
            val g = Float.NaN
            val h = Float.NaN
            val i = Float.NaN
            val j = Float.NaN
            val k = Float.NaN
            val l = Float.NaN
            val m = Float.NaN
            val n = Float.NaN
            // A pivot is set when either coordinate is given, and a missing coordinate falls back
            // to the centre, 0.5.
            if (!d.isNaN() || !e.isNaN()) builder.pivot(
                ColorUtils.packPivot(
                    if (d.isNaN()) 0.5f else d,
                    if (e.isNaN()) 0.5f else e
                )
            )
            if (!f.isNaN()) builder.rotationX(f)
            if (!g.isNaN()) builder.rotationY(g)
            if (!h.isNaN()) builder.rotationZ(h)
            if (!i.isNaN()) builder.translationX(i)
            if (!j.isNaN()) builder.translationY(j)
            if (!k.isNaN()) builder.cameraDistance(k)
            // Scale works the same way, with a missing axis falling back to 1.
            if (!l.isNaN() || !m.isNaN()) {
                builder.scaleX(if (l.isNaN()) 1f else l)
                builder.scaleY(if (m.isNaN()) 1f else m)
            }
            if (!n.isNaN()) builder.alpha(n)
            Unit
        }
    }

    companion object {
        @JvmField
        val DEFAULT = DefaultInvoker(1, 0)
    }
}
