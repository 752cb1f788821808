/*
 * Shows the stored text in the stored color with TextStyles2.titleStyle through x0.l1_2.b, unless
 * the check on p3 and p2.z() sends control to p2.Q() instead.
 */
package app.dialog

import app.style.TextStyles2
import E0.*

class ContainedText(
    val text: String,
    val color: Long
) : Function3<l0.c0_2, E0.p_2, Int, Unit> {
    override fun invoke(
        p1: l0.c0_2,
        p2: E0.p_2,
        p3: Int
    ) {
        // (p3 and 17) equals 16 only when bit 4 is set and bit 0 is clear, so p3 = 16 or 48 goes
        // on to test z(), while p3 = 0 or 17 always draws the text.
        if (p3 and 17 == 16 && p2.z()) {
            p2.Q()
        } else {
            val textStyle1 = TextStyles2.titleStyle
            val textStyle2 = textStyle1
            val color2 = color
            val textMetrics = 0
            x0.l1_2.b(
                this.text,
                null,
                color2,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle2,
                p2,
                0, textMetrics, 65530
            )
        }
    }
}
