// Something that loads an image in the background when asked (load suspends until it is done).
package imageloading

interface ImageLoader {
    suspend fun load()
}
