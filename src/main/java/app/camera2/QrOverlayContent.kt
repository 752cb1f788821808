/*
 * Builds the overlay for a scanned QR code. When the result state holds a QrScanResult, it turns
 * the detected points into a pixel box on the preview and picks a label position beside that box
 * based on screen orientation. It then shows label and action content with animated visibility.
 * Values that must persist across passes are kept in composer slots: two visibility flags, an
 * effect block, a size state, the offset function and the constraint function. Each is read with
 * K(), compared with Composer.Empty, and written back with h0 when missing or when its inputs
 * changed.
 */
package app.camera2

import E0.T0_2
import E0.V_2
import E0.Z
import E0.w_2
import T1.p_2
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import app.capture.CaptureState
import app.dimension.PixelConverter
import app.effects.SuspendStateBlock
import app.outline.ComposerSteps
import app.qr.QrActionContent
import app.scan.QrScanResult
import com.valnotix.livedewarp.activity.`CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1`
import com.valnotix.livedewarp.system.ScreenOrientation
import e0.H_2
import f0.K_2
import kotlin.jvm.internal.Lambda

class QrOverlayContent(
    scope: p_2,
    callback: () -> Any?,
    resultState: Z,
    highlightState: Z,
    previewSize: Size,
    pointsState: Z,
    orientationState: Z,
    context: Context,
    overlayHandler: `CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1`
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    @JvmField
    val scope: p_2 = scope

    @JvmField
    val resultState: T0_2 = resultState

    @JvmField
    val highlightState: Z = highlightState

    @JvmField
    val previewSize: Size = previewSize

    @JvmField
    val pointsState: Z = pointsState

    @JvmField
    val orientationState: T0_2 = orientationState

    @JvmField
    val context: Context = context

    @JvmField
    val overlayHandler: `CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1` = overlayHandler

    /**
     * The first argument is cast to the composer and the second to a Number of flags; every path
     * returns Unit.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as E0.p_2
        // Bits 0, 1 and 3 of the flags must equal exactly 2 (2 or 6 pass, 3 fails), and only then,
        // if composer.z() is also true, does the whole body reduce to composer.Q().
        if ((((o2 as Number).toInt() and 0xb) xor 2) == 0 && composer.z()) {
            composer.Q()
        } else {
            val scope = this.scope
            scope.i()
            // Each W(key) below is closed by a later p(false) in nesting order, and the two final
            // p(false) calls close the groups opened here and just before the null check; adding
            // or dropping one shifts every pairing after it.
            composer.W(-175530867)
            val layoutScope = scope.h().b as p_2
            // Two references are taken from the layout scope, the first for the label and the
            // second for the action, and each is later passed to p_2.e with its own placement
            // function.
            val labelRef = layoutScope.f()
            val actionRef = layoutScope.f()
            val result = this.resultState.value as QrScanResult?
            composer.W(132887526)
            // With no result, neither content is emitted and only the two closing p(false) calls
            // run.
            if (result != null) {
                composer.W(-509262580)
                var actionVisibilityValue = composer.K()
                val empty: V_2 = androidx.compose.runtime.Composer.Empty
                // A fresh K_2(false) is made only when composer.K() yields Composer.Empty, and it is then
                // handed to h0. Otherwise the object from K() is reused.
                if (actionVisibilityValue === empty) {
                    actionVisibilityValue = K_2(false)
                    composer.h0(actionVisibilityValue)
                }
                val actionVisibility = actionVisibilityValue as K_2
                var labelVisibilityValue = ComposerSteps.nextRemembered(-509259572, composer, false)
                if (labelVisibilityValue === empty) {
                    labelVisibilityValue = K_2(false)
                    composer.h0(labelVisibilityValue)
                }
                val labelVisibility = labelVisibilityValue as K_2
                composer.p(false)
                val highlightState: T0_2 = this.highlightState
                val captureState = highlightState.value as CaptureState?
                composer.W(-509255990)
                // The bitwise or evaluates all three checks on every pass, even when an earlier
                // one already reports a change; the block is rebuilt when any of them reports one
                // or the slot is empty.
                val effectChanged =
                    composer.h(labelVisibility) or composer.f(highlightState) or composer.h(actionVisibility)
                var effectValue = composer.K()
                if (effectChanged || effectValue === empty) {
                    val block = SuspendStateBlock(labelVisibility, actionVisibility, highlightState, null, 6)
                    composer.h0(block)
                    effectValue = block
                }
                @Suppress("UNCHECKED_CAST")
                val effect = effectValue as Function2<Any?, Any?, Any?>
                composer.p(false)
                w_2.f(composer, captureState, effect)
                composer.W(-509240535)
                var sizeValue = composer.K()
                if (sizeValue === empty) {
                    // The remembered size starts as 0 by 0, so while it still holds that value the
                    // label height and half-width used below are both 0.
                    sizeValue = w_2.w(Size(0, 0))
                    composer.h0(sizeValue)
                }
                val sizeState: T0_2 = sizeValue as Z
                composer.p(false)
                val labelHeight = (sizeState.value as Size).height
                val points = this.pointsState.value as List<*>
                val orientation = this.orientationState.value as ScreenOrientation?
                val previewSize = this.previewSize
                val previewWidth = previewSize.width
                val previewHeight = previewSize.height
                val pointList: Iterable<*> = points
                val minXIterator = pointList.iterator()
                // An empty point list throws NoSuchElementException here; the list is walked four
                // times, once per edge.
                if (!minXIterator.hasNext()) {
                    throw NoSuchElementException()
                }
                var minX = (minXIterator.next() as PointF).x
                while (minXIterator.hasNext()) {
                    minX = Math.min(minX, (minXIterator.next() as PointF).x)
                }
                val widthF = previewWidth.toFloat()
                // Coordinates are scaled by the preview size and truncated: with a 1000 by 800
                // preview, x values 0.2 and 0.6 give left 200 and right 600, and y values 0.9 and
                // 0.5 later give top (1 - 0.9) × 800 = 80 and bottom 400.
                val left = (minX * widthF).toInt()
                val maxXIterator = pointList.iterator()
                if (!maxXIterator.hasNext()) {
                    throw NoSuchElementException()
                }
                var maxX = (maxXIterator.next() as PointF).x
                while (maxXIterator.hasNext()) {
                    maxX = Math.max(maxX, (maxXIterator.next() as PointF).x)
                }
                val right = (maxX * widthF).toInt()
                // y coordinates are flipped, so the top edge comes from 1 - y
                val minYIterator = pointList.iterator()
                if (!minYIterator.hasNext()) {
                    throw NoSuchElementException()
                }
                val firstPoint = minYIterator.next() as PointF
                val one = 1f
                var minY = one - firstPoint.y
                while (minYIterator.hasNext()) {
                    minY = Math.min(minY, one - (minYIterator.next() as PointF).y)
                }
                val heightF = previewHeight.toFloat()
                val top = (minY * heightF).toInt()
                val maxYIterator = pointList.iterator()
                if (!maxYIterator.hasNext()) {
                    throw NoSuchElementException()
                }
                var maxY = one - (maxYIterator.next() as PointF).y
                while (maxYIterator.hasNext()) {
                    maxY = Math.max(maxY, one - (maxYIterator.next() as PointF).y)
                }
                val bottom = (maxY * heightF).toInt()
                val x: Int
                val y: Int
                // With that box and a label height of 50: in portrait, 400 + 50 < 800, so y = 25 +
                // 400 = 425 and x = (200 + 600) / 2 = 400; otherwise, 200 - 50 > 0, so x = 200 -
                // 25 = 175 and y = (80 + 400) / 2 = 240. Any orientation other than PORTRAIT, null
                // included, takes the second path.
                if (orientation == ScreenOrientation.PORTRAIT) {
                    // below the code if the label fits, otherwise above it
                    x = (left + right) / 2
                    y = if (bottom + labelHeight < previewHeight) labelHeight / 2 + bottom else top - labelHeight / 2
                } else {
                    // left of the code if the label fits, otherwise right of it
                    y = (top + bottom) / 2
                    x = if (left - labelHeight > 0) left - labelHeight / 2 else labelHeight / 2 + right
                }
                val point = Point(x, y)
                // Half the remembered label width is subtracted, so the label is centred on x
                // instead of starting at it.
                val offsetX = PixelConverter.toDp(point.x, composer) -
                    PixelConverter.toDp((sizeState.value as Size).width / 2, composer)
                val offsetY = PixelConverter.toDp(point.y, composer)
                composer.W(-509225400)
                val offsetChanged = composer.c(offsetY) or composer.c(offsetX)
                var offsetValue = composer.K()
                if (offsetChanged || offsetValue === empty) {
                    // OverlayOffset takes the y offset first and the x offset second, and is
                    // rebuilt only when c() reports a change in either dp value or the slot is
                    // empty.
                    offsetValue = OverlayOffset(offsetY, offsetX)
                    composer.h0(offsetValue)
                }
                @Suppress("UNCHECKED_CAST")
                val offset = offsetValue as (Any?) -> Any?
                composer.p(false)
                val modifier = androidx.compose.ui.Modifier
                val context = this.context
                val handler = this.overlayHandler
                // The label and action blocks get identical transition arguments built from p(500,
                // 0, null, 6) and differ only in visibility flag, reference, placement function
                // and content.
                androidx.compose.animation.a_2.c(
                    labelVisibility,
                    p_2.e(modifier, labelRef, offset),
                    H_2.d(f0.e_2.p(500, 0, null, 6), 2),
                    H_2.e(f0.e_2.p(500, 0, null, 6), 2),
                    null,
                    M0.d_2.e(-1979476488, QrLabelContent(result, context, handler, sizeState, 0), composer),
                    composer,
                    200064,
                    16
                )
                composer.W(-509190900)
                var constraintValue = composer.K()
                if (constraintValue === empty) {
                    // The shared Margins instance is stored once, so the action is placed by
                    // ConstraintSetter's kind 0 logic with its 16f margins.
                    constraintValue = ConstraintSetter.Margins
                    composer.h0(constraintValue)
                }
                @Suppress("UNCHECKED_CAST")
                val constraints = constraintValue as (Any?) -> Any?
                composer.p(false)
                androidx.compose.animation.a_2.c(
                    actionVisibility,
                    p_2.e(modifier, actionRef, constraints),
                    H_2.d(f0.e_2.p(500, 0, null, 6), 2),
                    H_2.e(f0.e_2.p(500, 0, null, 6), 2),
                    null,
                    M0.d_2.e(-892631569, QrActionContent(result, context, handler, 2), composer),
                    composer,
                    200064,
                    16
                )
            }
            composer.p(false)
            composer.p(false)
        }
        return Unit
    }
}
