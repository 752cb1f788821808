package imaging

import com.bumptech.glide.request.RequestOptions

/** Glide options of page thumbnails: cropped to the cell. */
object ImageOptions {
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions().centerCrop()
}
