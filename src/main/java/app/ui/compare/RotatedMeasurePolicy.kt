/*
 * Measures a single child with the incoming constraints and reports a layout whose sides are the
 * child's sides swapped, then hands placement to RotatedPlacement with the same angle.
 */
package app.ui.compare

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class RotatedMeasurePolicy(
    val angle: Float
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    /**
     * For example, a child measured at 200 by 80 px gives an 80 by 200 layout; the constraints are
     * passed to the child unchanged.
     */
    override fun invoke(measureScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        val height = placeable.height
        val width = placeable.width
        // Width and height are swapped for the rotated content
        return measureScope.layout(height, width, emptyMap(), RotatedPlacement(angle, placeable))
    }
}
