// Maps the name app.graphics.desaturate (a grayscale copy of a bitmap) onto input.ime.AndroidUtils.
package app.graphics

import android.graphics.Bitmap
import input.ime.AndroidUtils

fun Bitmap.desaturate(): Bitmap = AndroidUtils.desaturate(this)
