/*
 * Removes handwriting by running an on-device model over an image in 480×480 tiles. The input is
 * padded with white up to whole tiles. Each tile's RGB is packed as normalized floats with alpha 1
 * into a reused direct buffer, and the model runs on it. Its float output is turned back into
 * pixels and drawn at the same spot on an output canvas, which is then cropped to the original
 * size. initialize must come before processing for the model to run, and release drops it. The
 * buffers and arrays are shared fields, so calls must not overlap.
 */
package com.valnotix.livedewarp.system

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import imageproc.ImageProcessor
import imageproc.ProcessorInput
import imageproc.ProcessorOutput
import app.inference.ModelInterpreter
import app.gpu.ErrorLogger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

private const val TILE_SIZE = 480

class HandwritingRemover(private val logger: ErrorLogger) : ImageProcessor {
    private val processorName: String = "HandwritingRemovalProcessor"

    private var interpreter: ModelInterpreter? = null

    /**
     * There are 4 bytes per float × 480 × 480 pixels × 4 channels, which is 3,686,400 bytes.
     * Native order makes the float views match the platform layout.
     */
    private val inputBuffer = ByteBuffer.allocateDirect(4 * TILE_SIZE * TILE_SIZE * 4)
        .order(ByteOrder.nativeOrder())
    private val outputBuffer = ByteBuffer.allocateDirect(4 * TILE_SIZE * TILE_SIZE * 4)
        .order(ByteOrder.nativeOrder())

    private val tile = IntArray(TILE_SIZE * TILE_SIZE)
    private val floats = FloatArray(tile.size * 4)

    fun removeHandwriting(source: ProcessorInput): ProcessorOutput {
        val input = source.bitmap
        TraceSection("handwriting_removal").run {
            putAttribute("is_gpu", "${interpreter?.gpuEnabled}")
            putAttribute("width", "${input.width}")
            putAttribute("height", "${input.height}")
            start()

            // round up total image width/height to make multiples of tile size
            val tiledWidth = (input.width + TILE_SIZE - 1) / TILE_SIZE * TILE_SIZE
            val tiledHeight = (input.height + TILE_SIZE - 1) / TILE_SIZE * TILE_SIZE
            // pad edges with white
            val padded = Bitmap.createBitmap(tiledWidth, tiledHeight, Bitmap.Config.ARGB_8888).apply {
                Canvas(this).run {
                    drawColor(Color.WHITE)
                    drawBitmap(input, 0f, 0f, null)
                }
            }
            val paintedBitmap = Bitmap.createBitmap(padded.width, padded.height, Bitmap.Config.ARGB_8888)
            val painted = Canvas(paintedBitmap)

            // tiling
            for (y in 0 until padded.height step TILE_SIZE) {
                for (x in 0 until padded.width step TILE_SIZE) {
                    // Padded sizes are multiples of TILE_SIZE, so every tile lies fully inside the
                    // padded bitmap.
                    val bitmap = Bitmap.createBitmap(padded, x, y, TILE_SIZE, TILE_SIZE)
                    bitmap.getPixels(tile, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

                    // intToFloatArray
                    for (i in tile.indices) {
                        val pixel = tile[i]
                        // Channels come from the packed ARGB int by shifting. The source alpha is
                        // discarded, and each channel is scaled to 0..1.
                        floats[i * 4 + 0] = (0xFF and (pixel shr 16)) / 255f // R
                        floats[i * 4 + 1] = (0xFF and (pixel shr 8)) / 255f // G
                        floats[i * 4 + 2] = (0xFF and (pixel shr 0)) / 255f // B
                        floats[i * 4 + 3] = 1f // alpha
                    }
                    // asFloatBuffer starts at the current position, so rewinding first makes the
                    // floats fill the buffer from byte 0.
                    inputBuffer.rewind()
                    inputBuffer.asFloatBuffer().put(floats)

                    // process
                    interpreter?.let {
                        // Both buffers are rewound so the model reads and writes from the start.
                        it.run(inputBuffer.rewind(), outputBuffer.rewind())
                    }

                    // floatToIntArray
                    outputBuffer.rewind()
                    val fb = outputBuffer.asFloatBuffer()
                    for (i in tile.indices) {
                        // Scales back to 0..255 and rounds. coerceIn clamps values outside 0..1;
                        // for example, 1.02 × 255 rounds to 260 and is clamped to 255.
                        val r = (fb[i * 4 + 0] * 255f).roundToInt()
                        val g = (fb[i * 4 + 1] * 255f).roundToInt()
                        val b = (fb[i * 4 + 2] * 255f).roundToInt()
                        tile[i] = Color.rgb(r.coerceIn(0, 0xFF), g.coerceIn(0, 0xFF), b.coerceIn(0, 0xFF))
                    }
                    bitmap.setPixels(tile, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

                    painted.drawBitmap(bitmap, x.toFloat(), y.toFloat(), null)
                }
            }
            stop()
            // The crop to the input's size removes the white padding.
            return ProcessorOutput().apply { bitmap = Bitmap.createBitmap(paintedBitmap, 0, 0, input.width, input.height) }
        }
    }

    override fun initialize(context: Context) {
        interpreter = ModelInterpreter(context, logger, 6)
    }

    override fun getName(): String = processorName

    /**
     * Input that is not a ProcessorInput throws ClassCastException.
     */
    override fun process(data: Any): Any = removeHandwriting(data as ProcessorInput)

    override fun release() {
        // After release, processing skips the model until initialize runs again.
        interpreter?.close()
        interpreter = null
    }
}
