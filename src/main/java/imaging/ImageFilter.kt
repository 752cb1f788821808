// Maps the name imaging.ImageFilter (the grayscale filter of PDF export) onto AndroidUtils.desaturate.
package imaging

import android.graphics.Bitmap
import input.ime.AndroidUtils

object ImageFilter {
    fun filter(bitmap: Bitmap): Bitmap = AndroidUtils.desaturate(bitmap)
}
