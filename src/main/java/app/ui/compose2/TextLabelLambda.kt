/*
 * Supplies button label content as callables taking (c0_2, p_2, Int), one per kind, and each kind
 * shows a string resource through l1_2.b. The companion holds four shared instances for callers to
 * reuse. Every kind runs the same test on changed before drawing and calls Q() instead when bit 4
 * is set, bit 0 is clear and z() is true.
 */
package app.ui.compose2

import E0.p_2
import E0.*
import app.R
import app.graphics.ColorUtils
import app.style.Colors
import app.style.TextStyles2
import l0.c0_2
import x0.l1_2

/**
 * Draws the text label of a button, chosen by [kind]:
 * * 0: containedPrimary
 * * 1: containedSecondary
 * * 2: borderlessLabel
 * * otherwise: containedTertiary
 */
class TextLabelLambda(val kind: Int) : (c0_2, p_2, Int) -> Unit {
  override fun invoke(scope: c0_2, composer: p_2, changed: Int) {
    when (kind) {
      0 -> if ((changed and 0b10001) == 0b10000 && composer.z()) composer.Q()
        else l1_2.b(N4.a_2.n(R.string.action_submit, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles2.bodyStyle, composer, 0, 0, 65534)
      1 -> if ((changed and 0b10001) == 0b10000 && composer.z()) composer.Q()
        else l1_2.b(N4.a_2.n(R.string.action_cancel, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles2.bodyStyle, composer, 0, 0, 65534)
      2 -> if ((changed and 0b10001) == 0b10000 && composer.z()) composer.Q()
        else {
          val label = N4.a_2.n(R.string.action_done, composer)
          composer.W(-1143779743)
          // Only kind 2 resolves a color, from Colors.shade02 and Colors.shade03, and uses
          // titleStyle. The other kinds pass 0L for the color and use bodyStyle.
          val color = ColorUtils.resolve(Colors.shade02, Colors.shade03, composer)
          composer.p(false)
          l1_2.b(label, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles2.titleStyle, composer, 0, 0, 65530)
        }
      else -> if ((changed and 0b10001) == 0b10000 && composer.z()) composer.Q()
        else l1_2.b(N4.a_2.n(R.string.action_tertiary, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles2.bodyStyle, composer, 0, 0, 65534)
    }
  }

  companion object {
    val containedPrimary: (c0_2, p_2, Int) -> Unit = TextLabelLambda(0)
    val containedSecondary: (c0_2, p_2, Int) -> Unit = TextLabelLambda(1)
    val borderlessLabel: (c0_2, p_2, Int) -> Unit = TextLabelLambda(2)
    /**
     * Any kind other than 0, 1 or 2 goes to the else branch, so 3 here behaves the same as any
     * other value outside those three.
     */
    val containedTertiary: (c0_2, p_2, Int) -> Unit = TextLabelLambda(3)
  }
}
