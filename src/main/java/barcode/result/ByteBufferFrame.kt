package barcode.result

import java.nio.ByteBuffer

/** Describes an image to be processed. */
class ByteBufferFrame(
    /** The image. */
    val image: ByteBuffer,

    /** Width. */
    val width : Int,
    /** Height. */
    val height :Int,
) :Frame
