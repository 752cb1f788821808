/*
 * Places a measured child inside a box whose sides are swapped, shifting the child so its centre
 * lines up with the box's centre.
 */
package app.ui.compare

import androidx.compose.ui.layout.Placeable

class RotatedPlacement(val angle: Float, val placeable: Placeable) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // For any angle other than exactly 90 or 270, nothing is placed.
        if (angle == 90.0f || angle == 270.0f) {
            val offset = placeable.width - placeable.height
            with(placementScope) {
                // Example: width 200 and height 80 give offset 120 and position (-60, 60); the
                // third argument is the z-index, so no rotation happens here.
                placeable.place(-offset / 2, offset / 2, 0.0f)
            }
        }
    }
}
