/*
 * Keeps one ripple per press interaction in a keyed map and draws them all on each draw call. J0
 * first runs the finishing step on every stored ripple, then stores a new one under the
 * interaction, launches its coroutine and calls q1.f_2.m. M0 runs the same finishing step on the
 * single ripple found for an interaction. K0 walks the map and draws each ripple with an alpha
 * from the B callback, filling any missing geometry from the canvas on first draw.
 */
package app.animation

import androidx.collection.F_2
import q1.I_2
import kotlinx.coroutines.launch

/**
 * Passes all five constructor values on to A0.v_2; ripples is the only state added here.
 */
class PressRippleNode(
    interactionSource: k0.k,
    bounded: Boolean,
    radius: Float,
    color: Y0.u_2,
    rippleAlpha: wf.a_2
) : A0.v_2(interactionSource, bounded, radius, color, rippleAlpha) {
    /**
     * Holds A0.m_2 ripples keyed by k0.m_2 interactions; C0, J0, K0 and M0 all read or change it.
     */
    @JvmField
    val ripples = F_2()

    override fun C0() {
        ripples.a()
    }

    override fun J0(interaction: k0.m_2, size: Long, targetRadius: Float) {
        val map = ripples
        val values = map.c
        val metadata = map.a
        val lastIndex = metadata.size - 2
        // Finish every running ripple before starting the new one.
        if (lastIndex >= 0) {
            var group = 0
            while (true) {
                var word = metadata[group]
                if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Each group covers 8 slots except the last, which covers 7; a short group
                    // ends the scan.
                    val count = 8 - ((group - lastIndex).inv() ushr 31)
                    for (slot in 0 until count) {
                        if ((0xffL and word) < 128L) {
                            val index = (group shl 3) + slot
                            val ripple = values[index] as A0.m_2
                            // Finishing sets k to true and passes hf.x_2.a to i.T, the same two
                            // steps M0 performs.
                            ripple.k.value = true
                            ripple.i.T(hf.x_2.a)
                        }
                        word = word shr 8
                    }
                    if (count != 8) {
                        break
                    }
                }
                if (group == lastIndex) {
                    break
                }
                group++
            }
        }
        val isBounded = x
        val origin: X0.b_2?
        if (isBounded) {
            val pressPosition = interaction.a
            origin = X0.b_2(pressPosition)
        } else {
            origin = null
        }
        val ripple = A0.m_2(origin, targetRadius, isBounded)
        // The ripple is stored before its coroutine is launched, so a call to M0 for this
        // interaction can find it straight away.
        map.m(interaction, ripple)
        x0().launch(block = A0.d_2(ripple, this, interaction, null, 0))
        q1.f_2.m(this)
    }

    override fun K0(scope: I_2) {
        val canvasScope = scope.a
        // alpha is read once per draw from B's result; at 0 nothing is drawn and the map is not
        // visited.
        val alpha = ((B as wf.a_2).invoke() as A0.i_2).d
        if (alpha != 0.0f) {
            val map = ripples
            val values = map.c
            val metadata = map.a
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var group = 0
                while (true) {
                    var word = metadata[group]
                    if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        val count = 8 - ((group - lastIndex).inv() ushr 31)
                        for (slot in 0 until count) {
                            if ((word and 0xffL) < 128L) {
                                val index = (group shl 3) + slot
                                val ripple = values[index] as A0.m_2
                                val color = Y0.t.b(A.a(), alpha)
                                val progress = ripple.h
                                // d, a and e are set only while null, from the canvas at first
                                // draw, so later draws keep them even if the canvas changes size;
                                // a canvas whose d and b are 200 and 100 gives d = max(200, 100) *
                                // 0.3 = 60 and e = (100, 50).
                                if (ripple.d == null) {
                                    val canvasSize = canvasScope.d()
                                    A0.n_2.a
                                    ripple.d = Math.max(X0.e_2.d(canvasSize), X0.e_2.b(canvasSize)) * 0.3f
                                }
                                if (ripple.a == null) {
                                    val center = canvasScope.I()
                                    ripple.a = X0.b_2(center)
                                }
                                if (ripple.e == null) {
                                    val target = Ai.m_2.a(
                                        X0.e_2.d(canvasScope.d()) / 2.0f,
                                        X0.e_2.b(canvasScope.d()) / 2.0f
                                    )
                                    ripple.e = X0.b_2(target)
                                }
                                // fade stays 1.0 while k is true and j is false; in every other
                                // case it follows f's current value.
                                val fade = if ((ripple.k.value as Boolean) && !(ripple.j.value as Boolean)) 1.0f
                                    else (ripple.f.d() as Number).toFloat()
                                val startRadius = ripple.d!!
                                // The radius comes from L.g_2.k on d, b and g's value; the
                                // center's x and y each come from the same call on a's and e's
                                // coordinates with h's value.
                                val currentRadius = L.g_2.k(startRadius, ripple.b, (ripple.g.d() as Number).toFloat())
                                val startX = ripple.a!!
                                val fromX = X0.b_2.e(startX.a)
                                val endX = ripple.e!!
                                val centerX = L.g_2.k(fromX, X0.b_2.e(endX.a), (progress.d() as Number).toFloat())
                                val startY = ripple.a!!
                                val fromY = X0.b_2.f(startY.a)
                                val endY = ripple.e!!
                                val center = Ai.m_2.a(
                                    centerX,
                                    L.g_2.k(fromY, X0.b_2.f(endY.a), (progress.d() as Number).toFloat())
                                )
                                // Y0.t.d(color) is scaled by fade, so a fade of 0.5 halves that
                                // component.
                                val tinted = Y0.t.b(color, Y0.t.d(color) * fade)
                                // When c is set, drawing sits between save() and the finally call
                                // with previousSize, which runs even if drawing throws; j receives
                                // the full rectangle from 0,0 to width,height.
                                if (ripple.c) {
                                    val width = X0.e_2.d(canvasScope.d())
                                    val height = X0.e_2.b(canvasScope.d())
                                    val drawContext = canvasScope.b
                                    val previousSize = drawContext.u()
                                    drawContext.n().save()
                                    try {
                                        (drawContext.b as U9.c_2).j(0.0f, 0.0f, width, height, 1)
                                        a1.d_2.M(scope, tinted, currentRadius, center, null, 120)
                                    } finally {
                                        com.google.android.gms.internal.mlkit_vision_barcode.b_2.v(drawContext, previousSize)
                                    }
                                } else {
                                    a1.d_2.M(scope, tinted, currentRadius, center, null, 120)
                                }
                            }
                            word = word shr 8
                        }
                        if (count != 8) {
                            return
                        }
                    }
                    if (group == lastIndex) {
                        return
                    }
                    group++
                }
            }
        }
    }

    override fun M0(interaction: k0.m_2) {
        // An interaction with no stored ripple is ignored.
        val ripple = ripples.g(interaction) as A0.m_2?
        if (ripple != null) {
            ripple.k.value = true
            ripple.i.T(hf.x_2.a)
        }
    }
}
