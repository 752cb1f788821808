package core

/** The largest side, in pixels, a page image is shown at when it must be decoded again (rotated). */
object ImageSizes {
    @JvmStatic
    fun getMaxSize(): Int = 3000

    @JvmStatic
    fun maxSize(): Int = getMaxSize()
}
