// The program's part of TaggedCallable.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.util.task

import app.export2.DragUpdateListener
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

/**
 * This dispatches on kind, and each kind casts target to one fixed type. Kind 8 counts a PDF
 * object's entries; the view constructor takes a screenshot (kind 11).
 */
class TaggedCallable(var target: Any?, val kind: Int) : Callable<Any?> {
    /**
     * The view is held weakly so a pending call does not keep it alive. Kind 11 reaches the else
     * branch.
     */
    constructor(view: View) : this(WeakReference(view), 11)

    @Throws(IOException::class)
    override fun call(): Any? = when (kind) {
        8 -> (target as DragUpdateListener).size()
        // Kind 9 (as in TaggedCallable.kt): a PDF array of references to the listed objects,
        // "[5 0 R ]" (a font's DescendantFonts).
        9 -> {
            val builder = StringBuilder("[")
            for (item in target as List<app.export2.PdfObject>) {
                builder.append(item.reference())
                builder.append(' ')
            }
            builder.append(']').toString()
        }
        else -> target.let { (it as WeakReference<*>).get() as View? }
            ?.let {
                // A zero-sized view yields "" because Bitmap.createBitmap rejects zero dimensions.
                // A cleared reference also yields "".
                if (it.width != 0 && it.height != 0) {
                    val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.RGB_565)
                    it.draw(Canvas(bitmap))
                    val outputStream = ByteArrayOutputStream()
                    // The RGB_565 bitmap, JPEG quality 10 and NO_WRAP keep the encoded string
                    // short and on a single line.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream)
                    Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
                } else {
                    ""
                }
            } ?: ""
    }
}
