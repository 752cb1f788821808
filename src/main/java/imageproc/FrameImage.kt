/*
 * Holds one frame's image bytes as a ByteBuffer for processors.
 */
package imageproc

import java.nio.ByteBuffer

class FrameImage(val image: ByteBuffer)
