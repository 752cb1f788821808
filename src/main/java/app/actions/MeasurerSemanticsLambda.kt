/*
 * Serves as a ConstraintLayout semantics step that sets a Measurer as the node's design info
 * provider.
 */
package app.actions

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

class MeasurerSemanticsLambda(
    measurer: Measurer,
    branch: Int
) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {

    val branch: Int = branch
    val measurer: Measurer = measurer

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val node = receiver

        // Both branch values assign the same stored measurer, so branch does not change the
        // outcome.
        when (branch) {
            0 -> node.designInfoProvider = measurer
            else -> node.designInfoProvider = measurer
        }

    }
}
