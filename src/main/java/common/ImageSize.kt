package common

/** Imported images are kept at most this many pixels on their longer side. */
object ImageSize {
    @JvmStatic
    fun maxDimension(): Int = 3000
}
