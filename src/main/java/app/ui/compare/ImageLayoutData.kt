// What a compare screen with one image shows (the PPTP sample): the image on screen, the image
// shown while the compare button is held, and the tooltip/loading flags.
package app.ui.compare

import androidx.compose.ui.graphics.ImageBitmap
import app.graphics.ImageUtils

data class ImageLayoutData(
    /** The image on screen (the sample page; later its enhanced version). */
    val imageUtils: ImageUtils,
    /** The image shown while comparing; null compares the image with itself. */
    val originalImage: ImageUtils?,
    val isTooltipVisible: Boolean,
    val isLoading: Boolean,
) {
    /** The "before" side of the comparison. */
    val beforeImageBitmap: ImageBitmap
        get() = (originalImage ?: imageUtils).imageBitmap

    /** The "after" side: the image on screen. */
    val afterImageBitmap: ImageBitmap?
        get() = imageUtils.imageBitmap
}
