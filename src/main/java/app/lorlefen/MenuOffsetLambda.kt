/*
 * Callback object that either computes a scale pivot from two bounds or draws one of three
 * composables from a shared state, chosen by kind. The one-argument constructor selects kind 0,
 * the form DropdownMenu remembers and hands to its position provider. Kind 0 writes a packed
 * PivotPoint into the state, so readers of that state see the new pivot, while the other kinds
 * only pass the state on.
 */
package app.lorlefen

import app.coroutines.Composer
import app.coroutines.ComposeHelpers
import app.coroutines.SnapshotState
import app.graphics.ColorUtils
import app.graphics.PivotPoint
import app.icons.ResourceIcons
import app.ui.compare.CompareCard
import app.ui.compare.ScreenContent
import app.unit.IntBounds

/**
 * state is written by kind 0 and passed to a composable by every other kind; kind picks the branch
 * in invoke.
 */
class MenuOffsetLambda(
    private val state: SnapshotState<Any?>,
    tag: Int,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    constructor(state: SnapshotState<Any?>) : this(state, 0, 0)

    override fun invoke(p0: Any?, p1: Any?) {
        when (kind) {
            0 -> {
                // Pivot of the menu's scale animation, as fractions of the menu size.
                val anchorLayout = p0 as IntBounds
                val menuSize = p1 as IntBounds

                val menuLeft = menuSize.left
                val menuBottom = menuSize.bottom
                val menuRight = menuSize.right
                val menuTop = menuSize.top

                val anchorRight = anchorLayout.right
                val anchorTop = anchorLayout.top
                val anchorBottom = anchorLayout.bottom
                val anchorLeft = anchorLayout.left

                var centerOverlap = 1.0f
                // Horizontal pivot: 1 when the menu lies wholly left of the anchor, 0 when it
                // starts at or after the anchor's right edge or has zero width, otherwise the
                // midpoint of the shared span, halved with integer division, as a fraction of the
                // menu width.
                val sideOverlap = if (menuLeft < anchorRight) {
                    if (menuRight <= anchorLeft) {
                        1.0f
                    } else if (menuSize.width() != 0) {
                        val start = maxOf(anchorLeft, menuLeft)
                        ((minOf(anchorRight, menuRight) + start) / 2 - menuLeft).toFloat() / menuSize.width()
                    } else {
                        0f
                    }
                } else {
                    0f
                }
                // Worked case: with anchor top 0 and bottom 50 and menu top 50, 50 < 50 fails and
                // the vertical value is 0. With anchor left 100 and right 200 and menu 50..250,
                // the overlap 100..200 has midpoint 150, so (150 - 50) / 200 = 0.5, giving a
                // top-center pivot. A menu wholly above the anchor keeps 1.
                if (menuTop < anchorBottom) {
                    if (menuBottom > anchorTop) {
                        centerOverlap = if (menuSize.height() != 0) {
                            val start = maxOf(anchorTop, menuTop)
                            ((minOf(anchorBottom, menuBottom) + start) / 2 - menuTop).toFloat() / menuSize.height()
                        } else {
                            0f
                        }
                    }
                } else {
                    centerOverlap = 0f
                }

                // Both fractions are packed into one value, so the state receives a single
                // PivotPoint write per call.
                state.value = PivotPoint(ColorUtils.packFloats(sideOverlap, centerOverlap))
            }

            1 -> {
                // The second argument is ignored here and in the two branches below; the flags
                // come from the constant 7.
                ResourceIcons.StateContent(state, p0 as Composer, ComposeHelpers.updateChangedFlags(7))
            }

            2 -> {
                CompareCard(state, p0 as Composer, ComposeHelpers.updateChangedFlags(7))
            }

            else -> {
                ScreenContent.ContentPane(state, p0 as Composer, ComposeHelpers.updateChangedFlags(7))
            }
        }
    }
}
