/*
 * Draws the ic_create drawable as an icon, unless the masked flags equal 16 and composer.z()
 * holds, which calls Q() instead.
 */
package app.camera2

import E0.p_2
import N3.y_2
import l0.c0_2
import x0.W_2

object ButtonIconContent : Function3<c0_2, p_2, Int, Unit> {
    override fun invoke(rowScope: c0_2, composer: p_2, intValue: Int) {
        if ((intValue and 0x11) == 16 && composer.z()) {
            composer.Q()
        } else {
            W_2.a(y_2.t(R.drawable.ic_create, 0, composer), null, null, 0L, composer, 48, 12)
        }
    }
}
