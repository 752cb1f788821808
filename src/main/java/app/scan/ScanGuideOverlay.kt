/*
 * Draws a centered, pill-shaped text label over the camera view and cross-fades from the previous
 * message to the current one. showMessage swaps the messages, sets colors, restarts the fade clock
 * and schedules a DelayedJob in the given coroutine scope. draw turns elapsed time into a progress
 * value, and drawLabel uses it to fade the old label out and the new one in.
 */
package app.scan

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.animation.LinearInterpolator
import kotlinx.coroutines.CoroutineScope as w_2
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.system.ScanGuideState
import display.DisplayUtils
import functions.DelayedJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.overlay.OverlayLayer
import util.ScreenMetrics

class ScanGuideOverlay(
    val activity: CameraActivity,
    val scope: w_2,
) : OverlayLayer {
    val interpolator = LinearInterpolator()
    var durationMs = 500L

    var width = 0
    var height = 0
    var currentMessage = ""
    var previousMessage = ""
    val currentBounds = Rect()
    val previousBounds = Rect()

    val paddingX = ScreenMetrics.dpToPx(8)
    val paddingY = ScreenMetrics.dpToPx(14)
    val textPaint = Paint()
    val backgroundPaint = Paint()
    val overlayPaint = Paint()

    var progress = 1f
    var alpha = 0f

    var startTime = 0L
    var lastMessageTime = 0L

    val currentTextBounds = Rect()
    val previousTextBounds = Rect()

    var messageJob: Job? = null

    init {
        with(textPaint) {
            color = Color.WHITE
            isAntiAlias = true
            textSize = 16f * ScreenMetrics.density
            textAlign = Paint.Align.LEFT
        }
        with(backgroundPaint) {
            style = Paint.Style.FILL
            color = Color.BLACK
            isAntiAlias = true
        }
        with(overlayPaint) {
            style = Paint.Style.FILL
            color = Color.BLACK
        }
    }

    val state = ScanGuideState.NORMAL
    var rotated = false

    /** Messages are drawn only while visible (hidden in landscape). */
    var visible = true

    override fun draw(canvas: Canvas?) {
        if (canvas == null || !visible) {
            return
        }
        width = canvas.width
        height = canvas.height
        val now = System.currentTimeMillis()
        // Progress grows linearly over 500 ms: 250 ms after startTime gives 0.5, and any later
        // time is clamped to 1. LinearInterpolator then leaves the value unchanged.
        progress = (now - startTime).toFloat() / 500L
        if (progress > 1) {
            progress = 1f
        }
        progress = interpolator.getInterpolation(progress)

        if (state == ScanGuideState.NORMAL) {
            alpha = 1 - progress
        } else if (alpha != 1f) {
            alpha = progress
        }

        with(overlayPaint) {
            color = Color.BLACK
            this.alpha = (255 * 0f * this@ScanGuideOverlay.alpha).toInt()
            style = Paint.Style.FILL
        }

        // dim background
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)

        // draw text
        drawLabel(canvas, previousMessage, currentTextBounds, previousTextBounds, 1 - progress)
        drawLabel(canvas, currentMessage, currentBounds, previousBounds, progress)
    }

    fun drawLabel(
        canvas: Canvas,
        text: String,
        bounds: Rect,
        previousBounds: Rect,
        alpha: Float
    ) = with(canvas) {
        // An empty message draws nothing and empties both rectangles.
        if (text.isEmpty()) {
            bounds.setEmpty()
            previousBounds.setEmpty()
            return@with
        }
        val length = text.length
        // getTextBounds measures relative to the baseline origin, so bounds.top is negative for
        // text above the baseline.
        textPaint.getTextBounds(text, 0, length, bounds)
        val alphaValue = (255 * alpha).toInt()
        textPaint.alpha = alphaValue
        backgroundPaint.alpha = alphaValue
        save()
        rotate(if (rotated) 90f else 0f, canvas.width / 2f, canvas.height / 2f)
        val viewWidth = this@ScanGuideOverlay.width
        val viewHeight = this@ScanGuideOverlay.height
        // In immersive mode the label moves down by half of bounds.bottom. While the options popup
        // is open the label sits just above the bottom bar, below the popup (CameraMenuPopup).
        val shutter = activity.layoutState.shutterCenter.value
        // With the popup open and a known shutter position, the offset puts the label center 78 dp
        // above the shutter. For example, with height 2000, shutter.y 1800 and 78 dp = 234 px, the
        // offset is 1800 - 234 - 1000 = 566 and the center lands at 1566.
        val offset = if (activity.cameraViewModel.isCameraPopupMenuShowingValue && shutter != null) {
            shutter.y - ScreenMetrics.dpToPx(78) - viewHeight / 2f
        } else {
            (if (DisplayUtils.isImmersiveMode(activity)) bounds.bottom else 0) / 2f
        }
        // With viewHeight 1000 and bounds.top -40 the rect spans 480 - paddingX to 520 + paddingX
        // vertically, and a radius of roughly half that height rounds its ends.
        drawRoundRect(
            ((viewWidth - bounds.right) / 2f) - paddingY,
            ((viewHeight + bounds.top) / 2f) - paddingX + offset,
            ((viewWidth + bounds.right) / 2f) + paddingY,
            ((viewHeight - bounds.top) / 2f) + paddingX + offset,
            bounds.height() / 2f + paddingX,
            bounds.height() / 2f + paddingX,
            backgroundPaint
        )
        // The baseline at (viewHeight - top) / 2, which is 520 in the example above, vertically
        // centers the measured text.
        drawText(
            text,
            (viewWidth - bounds.right) / 2f,
            (viewHeight - bounds.top) / 2f + offset,
            textPaint
        )
        restore()
    }

    fun showMessage(
        message: String,
        durationMs: Long,
        textColor: Int,
        backgroundColor: Int,
        force: Boolean,
    ) {
        // Repeating the current message only restarts its hide timer; the text and the fade are
        // left as they are.
        if (currentMessage == message) {
            messageJob?.cancel()
            messageJob = scope.launch(block = DelayedJob(durationMs, this, null, 6))
            return
        }
        val now = System.currentTimeMillis()
        // this.durationMs still holds the previous message's duration here, so a new message
        // arriving sooner is dropped unless force is set. For example, with 2000 ms and a call
        // 1500 ms later, nothing changes.
        if (now - lastMessageTime < this.durationMs && !force) {
            return
        }
        messageJob?.cancel()
        messageJob = scope.launch(block = DelayedJob(durationMs, this, null, 6))
        this.durationMs = durationMs
        // The old current message becomes the fading-out one, and resetting startTime restarts the
        // cross-fade in draw.
        previousMessage = currentMessage
        currentMessage = message
        startTime = System.currentTimeMillis()
        lastMessageTime = System.currentTimeMillis()
        textPaint.color = textColor
        backgroundPaint.color = backgroundColor
    }
}
