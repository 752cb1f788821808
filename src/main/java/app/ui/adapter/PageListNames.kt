// The names PageListAdapter uses for its page row binding (app.databinding.PageItemBinding3, layout item_pdf_edit_page) and for its thumbnail transformation.
package app.ui.adapter

import android.graphics.Bitmap
import app.databinding.PageItemBinding3
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** The page row's variable is the adapter that handles its clicks. */
fun PageItemBinding3.setPresenter(adapter: PageListAdapter) = setAdapter(adapter)

/** Fits the whole page image inside the row's thumbnail (shown CENTER_INSIDE), keeping its proportions. */
class GestureListener : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is GestureListener

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "app.ui.adapter.GestureListener"
    }
}
