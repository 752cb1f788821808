// Maps the obfuscated name a.a_2 (androidx.core.graphics.drawable DrawableKt, merged with other helpers) onto the real API: t(drawable, w, h, 4) = drawable.toBitmap(w, h) (4 is the default-argument mask of the omitted config). Other areas may add members as extension functions on a_2.
package a

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

object a_2 {
    @JvmStatic
    fun t(drawable: Drawable, width: Int, height: Int, @Suppress("UNUSED_PARAMETER") defaultsMask: Int): Bitmap =
        drawable.toBitmap(width, height)
}
