/*
 * Positions one placeable or an array of placeables when a PlacementScope invokes PlacementLambda.
 * The stored mode selects how the two ints are used: modes 0 and 4 centre the placeable in a
 * horizontal by vertical area, 1 passes the offset to placeRelative, 2 places at the offset, and 3
 * at the negated offset. Any other mode, which the array constructor sets as 5, treats placeables
 * as an array and places each non-null entry.
 */
package app.shape

import alignment.Alignment
import app.camera.SizePacking
import layout.Placeable
import layout.PlacementScope
import kotlin.math.roundToInt

/**
 * Places the held placeable(s); [mode] selects how [horizontal] and [vertical] are applied.
 */
class PlacementLambda private constructor(
    val mode: Int,
    val horizontal: Int,
    val placeables: Any,
    val vertical: Int
) : (PlacementScope) -> Unit {

    /**
     * The first two constructors differ only in parameter order; both take the mode from the
     * caller and hold a single placeable.
     */
    constructor(horizontal: Int, placeable: Placeable, vertical: Int, mode: Int) :
        this(mode, horizontal, placeable, vertical)

    constructor(placeable: Placeable, horizontal: Int, vertical: Int, mode: Int) :
        this(mode, horizontal, placeable, vertical)

    /**
     * alignment is not stored; this form always selects the array branch.
     */
    constructor(placeables: Array<Placeable?>, alignment: Alignment, horizontal: Int, vertical: Int) :
        this(5, horizontal, placeables, vertical)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: PlacementScope) {
        when (mode) {
            // Centring rounds half-pixels; for example horizontal 100 and width 41 give (100 - 41)
            // / 2 = 29.5, rounded to 30.
            0 -> {
                val placeable = placeables as Placeable
                scope.place(
                    placeable,
                    ((horizontal - placeable.width) / 2.0f).roundToInt(),
                    ((vertical - placeable.height) / 2.0f).roundToInt()
                )
            }
            1 -> scope.placeRelative(placeables as Placeable, horizontal, vertical)
            2 -> scope.place(placeables as Placeable, horizontal, vertical)
            3 -> scope.place(placeables as Placeable, -horizontal, -vertical)
            4 -> {
                val placeable = placeables as Placeable
                scope.place(
                    placeable,
                    ((horizontal - placeable.width) / 2.0f).roundToInt(),
                    ((vertical - placeable.height) / 2.0f).roundToInt()
                )
            }
            else -> {
                // Any mode outside 0 to 4 lands here, so placeables must be an array whenever such
                // a mode is used.
                for (placeable in placeables as Array<Placeable?>) {
                    if (placeable != null) {
                        val placeableSize = SizePacking.pack(placeable.width, placeable.height)
                        val space = SizePacking.pack(horizontal, vertical)
                        val one = 1f
                        // Offset within the space, packed as two ints
                        val offset = (Math.round((one + -1.0f) *
                            (((space shr 32).toInt() - (placeableSize shr 32).toInt()) / 2.0f)).toLong() shl 32) or
                            (Math.round((one + -1.0f) *
                                (((space and 0xffffffffL).toInt() - (placeableSize and 0xffffffffL).toInt()) / 2.0f))
                                .toLong() and 0xffffffffL)
                        scope.place(placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
                    }
                }
            }
        }
    }
}
