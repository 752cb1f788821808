// A decoded image as the compare screens show it: the bitmap and its Compose ImageBitmap view.
package app.graphics

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

class ImageUtils(val bitmap: Bitmap) {
    /** The same pixels for Image(); shares the bitmap, no copy. */
    val imageBitmap: ImageBitmap = bitmap.asImageBitmap()

    val width: Int get() = bitmap.width

    val height: Int get() = bitmap.height
}
