package camera

import java.io.File

/** One takePicture request, queued first in, first out until its image has been saved. */
class PendingCapture(
    @JvmField val file: File,
    @JvmField val rotation: Int,
    @JvmField val callback: PhotoCallback,
)
