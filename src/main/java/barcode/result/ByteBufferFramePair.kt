package barcode.result

import java.nio.ByteBuffer

/** Describes an image to be processed. */
class ByteBufferFramePair(
    val width: Int,
    /** Height. */
    val height: Int,
    /** The image. */
    val image1: ByteBuffer,
    val image2: ByteBuffer
) :Frame
