/*
 * Runs one of four drawing or frame steps chosen by type, and each step casts the invoke argument
 * and target to the kinds it needs. Type 0 outlines a scaled image rectangle centred on the
 * canvas. Type 1 advances an AnimationController by the elapsed frame time divided by scale. Type
 * 2 wraps the target in an Effect applied to a Node2. Any other type draws a horizontal line along
 * the bottom of a DrawContext.
 */
package app.compose

import app.animation.AnimationController
import app.chars.Continuation2
import app.content.DrawContext
import app.coroutines.FrameState
import app.geometry.SizeUtils
import app.graphics.Colors
import app.math.MathUtil
import app.camera.PageUtils
import app.ranges.Coercions
import app.semantics.Defaults
import app.semantics.Effect
import app.semantics.Keys
import app.semantics.Node2
import app.snapshot.SnapshotReader
import app.tasks3.BorderSpec
import app.units.Dp
import drawing.CanvasDrawer
import kotlin.jvm.internal.Lambda

class DrawOperation(val scale: Float, val target: Any?, val type: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

  /**
   * Same as the primary constructor, with the first two arguments swapped.
   */
  constructor(target: Any?, scale: Float, type: Int) : this(scale, target, type)

  override fun invoke(p1: Any?): Any? = when (type) {
    0 -> {
      val scope = p1 as CanvasDrawer
      val image = target as ImageSize
      // The image size is multiplied by scale and then centred: a canvas width of 200, an image
      // width of 100 and a scale of 1.5 give a width of 150 and a left edge of 25.
      val width = image.width * scale
      val height = image.height * scale
      val left = (SizeUtils.width(scope.size) - width) / 2.0f
      val top = (SizeUtils.height(scope.size) - height) / 2.0f
      val outerColor = Colors.OUTER_LINE
      val right = left + width
      val bottom = top + height
      CanvasDrawer.drawSegment(scope, outerColor, PageUtils.packFloatPair(left, top), PageUtils.packFloatPair(right, top), 0.0f, 0, 504)
      CanvasDrawer.drawSegment(scope, outerColor, PageUtils.packFloatPair(right, top), PageUtils.packFloatPair(right, bottom), 0.0f, 0, 504)
      CanvasDrawer.drawSegment(scope, outerColor, PageUtils.packFloatPair(right, bottom), PageUtils.packFloatPair(left, bottom), 0.0f, 0, 504)
      CanvasDrawer.drawSegment(scope, outerColor, PageUtils.packFloatPair(left, bottom), PageUtils.packFloatPair(left, top), 0.0f, 0, 504)
      // Second outline, shifted by one pixel, in the other color
      val innerLeft = left + 1
      val innerTop = top + 1
      val innerColor = Colors.INNER_LINE
      val innerRight = width + innerLeft
      val innerBottom = height + innerTop
      CanvasDrawer.drawSegment(scope, innerColor, PageUtils.packFloatPair(innerLeft, innerTop), PageUtils.packFloatPair(innerRight, innerTop), 0.0f, 0, 504)
      CanvasDrawer.drawSegment(scope, innerColor, PageUtils.packFloatPair(innerRight, innerTop), PageUtils.packFloatPair(innerRight, innerBottom), 0.0f, 0, 504)
      CanvasDrawer.drawSegment(scope, innerColor, PageUtils.packFloatPair(innerRight, innerBottom), PageUtils.packFloatPair(innerLeft, innerBottom), 0.0f, 0, 504)
      CanvasDrawer.drawSegment(scope, innerColor, PageUtils.packFloatPair(innerLeft, innerBottom), PageUtils.packFloatPair(innerLeft, innerTop), 0.0f, 0, 504)
      Unit
    }
    1 -> {
      val time = p1 as Long
      val controller = target as AnimationController

      if (!controller.isActive) {
        val store = controller.store
        // Long.MIN_VALUE marks that no start time is stored yet, so the first frame records its
        // own time and sets running, which makes its elapsed time 0.
        if ((SnapshotReader.readable(store.record, store) as FrameState).value == Long.MIN_VALUE) {
          store.setTime(time)
          controller.state.running.value = true
        }

        var elapsed = time - (SnapshotReader.readable(store.record, store) as FrameState).value
        // Elapsed time is divided by scale and rounded, so a start of 400, a time of 1000 and a
        // scale of 2 give 300; a scale of 0 skips the division and is passed to update as a flag
        // instead.
        if (scale != 0.0f) elapsed = MathUtil.round(elapsed.toDouble() / scale)

        // Frame time is set here only when the controller has no animator.
        if (controller.animator == null) {
          controller.frame.setTime(elapsed)
        }
        controller.update(elapsed, scale == 0.0f)
      }
      Unit
    }
    2 -> {
      val node = p1 as Node2
      val builder = target as Continuation2
      val scope = Coercions.coerce(scale, builder)
      val block = Effect(scope.toFloat(), builder)
      val x1 = Keys.items
      val applier = Defaults.applier
      val block2 = Keys.items[1]
      applier.applyEffect(node, block)
      Unit
    }
    else -> {
      val context = p1 as DrawContext
      context.prepare()
      val size = context.size

      // Nothing is drawn when scale equals 0.
      if (!Dp.isEqual(scale, 0.0f)) {
          val f3 = scale * size.height()
          // Places a stroke of width f3 so that it ends at the bottom edge: a height of 48 and an
          // f3 of 4 give y 46, so the stroke covers 44 to 48.
          val f4 = SizeUtils.height(size.size) - (f3 / 2)
          val color = (target as BorderSpec).color
          val start = PageUtils.packFloatPair(0.0f, f4)
          val end = PageUtils.packFloatPair(SizeUtils.width(size.size), f4)
          CanvasDrawer.drawLineWithPaint(context, color, start, end, f3, 0.0f, 496)
      }
      Unit
    }
  }
}
