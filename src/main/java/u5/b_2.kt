// Maps the obfuscated name u5.b_2 (an R8-merged static class; here its androidx.compose.ui.draw
// ClipKt part) onto the real API.
package u5

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object b_2 {
    /** modifier.clip(shape). */
    @JvmStatic
    fun f(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
