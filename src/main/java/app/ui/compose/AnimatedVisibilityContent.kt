/*
 * Adapts composable content to a lambda over an AnimatedVisibilityScope, laying it out differently
 * depending on kind.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

class AnimatedVisibilityContent(
    private val content: @Composable () -> Unit,
    private val kind: Int,
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The scope argument is never read; only kind picks between a horizontally centered Column
        // (0) and drawing the content as is.
        when (kind) {
            0 -> Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                content()
            }
            else -> content()
        }
    }
}
