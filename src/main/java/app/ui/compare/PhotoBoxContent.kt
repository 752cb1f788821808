/*
 * Draws the before or after bitmap at full size in a box. The kind decides how layoutData is cast,
 * and the after image needs showAfterImage true with loadedState false.
 */
package app.ui.compare

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class PhotoBoxContent(
    private val kind: Int,
    private val showAfterImage: Boolean,
    private val loadedState: MutableState<Boolean>,
    private val layoutData: Any,
) {
    @Composable
    operator fun BoxScope.invoke() = when (kind) {
        // Kind 0 needs layoutData to be a HandwritingRemovalLayoutData, and any other kind needs
        // ImageLayoutData; a mismatch throws ClassCastException at the cast.
        0 -> {
            val data = layoutData as HandwritingRemovalLayoutData
            // The after image is shown only while the state is not set
            if (showAfterImage && !loadedState.value && data.afterImageBitmap != null) {
                // Falls back to the before image while afterImageBitmap is null.
                SheetBackground(data.afterImageBitmap!!, Modifier.fillMaxSize())
            } else {
                SheetBackground(data.beforeImageBitmap, Modifier.fillMaxSize())
            }
        }
        else -> {
            val data = layoutData as ImageLayoutData
            // Uses the same choice as kind 0: true and false picks the after bitmap, and true and
            // true picks the before one.
            if (showAfterImage && !loadedState.value) {
                SheetBackground(data.afterImageBitmap!!, Modifier.fillMaxSize())
            } else {
                SheetBackground(data.beforeImageBitmap, Modifier.fillMaxSize())
            }
        }
    }
}
