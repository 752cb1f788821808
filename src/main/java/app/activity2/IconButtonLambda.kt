/*
 * Registers a back-press handler that runs onClick while enabled is true.
 */
package app.activity2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
fun IconButtonLambda(
    enabled: Boolean,
    onClick: () -> Unit
) {

    BackHandler(enabled, onClick)
}
