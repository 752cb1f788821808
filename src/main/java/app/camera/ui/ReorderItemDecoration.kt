/*
 * Draws over a RecyclerView in one of two modes chosen by the constructor. With a
 * PageDragTouchListener (kind 0), it works out where the dragged pages would be dropped while the
 * finger hovers. It writes that target, and whether it lies outside the current selection, into
 * the controller, then draws a rounded insertion bar there. It also paints the dragged item views
 * at the finger or at their animated positions. With the no-argument constructor, it draws one
 * line per list entry along the axis chosen by the CarouselLayoutManager.
 */
package app.camera.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.recyclerview.widget.I_2
import androidx.recyclerview.widget.J0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.q0_2
import app.common.TextSpanUtils
import com.google.android.material.carousel.CarouselLayoutManager
import java.util.Collections

/**
 * To illustrate the reorder effects ([kind] 0), or lines across a [CarouselLayoutManager] (other kinds).
 *
 */
class ReorderItemDecoration : q0_2 {

    val kind: Int
    val paint: Paint
    val context: Any

    constructor() : super() {
        kind = 1
        paint = Paint()
        // The list starts empty and cannot be changed, so the line loop of this kind runs zero
        // times.
        context = Collections.unmodifiableList(ArrayList<u7.b_2>())
        paint.strokeWidth = 5f
        paint.color = 0xffff00ff.toInt()
    }

    constructor(controller: PageDragTouchListener) : super() {
        kind = 0
        context = controller
        val p = Paint()
        p.color = controller.context.getColor(2131100469)
        paint = p
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: J0_2) {
        when(kind) {
            0 -> {
                val controller = context as PageDragTouchListener
                if (controller.state == DragPhase.FINGER_STICKY) {
                    val foundChild = parent.findChildViewUnder(controller.downX, controller.downY)
                    // Cleared first so that a frame with no target reports false.
                    controller.inSelection = false
                    foundChild?.let { child ->
                        val index = parent.getChildAdapterPosition(child)
                        val next = index + 1
                        val splitX = child.left + child.width / 2
                        // The left half of a child targets its own position and the right half the
                        // next one. A target counts only outside minBound..maxBound. With
                        // selection 3..5, the left half of item 4 draws no bar, while the right
                        // half of item 6 targets 7 and draws a bar on its right edge.
                        if (controller.downX < splitX) {
                            controller.selectedPosition = index
                            controller.inSelection = index >= 0 && (index < controller.minBound || controller.maxBound < index)
                            if (controller.inSelection) {
                                drawIndicator(canvas = c, view = child, left = true, color = paint.color)
                            }
                        } else {
                            controller.selectedPosition = next
                            controller.inSelection = next >= 0 && (next < controller.minBound || controller.maxBound < next)
                            if (controller.inSelection) {
                                drawIndicator(canvas = c, view = child, left = false, color = paint.color)
                            }
                        }
                    } ?: kotlin.run {
                        val linear = parent.layoutManager as? LinearLayoutManager
                        linear?.let {
                            val lastVisible = it.findLastVisibleItemPosition()
                            val sx = controller.downX
                            val sy = controller.downY
                            val lastChild = parent.getChildAt(parent.childCount - 1)
                            // Past the last child: right of its center and below its top, or below its center
                            val horizontal = lastChild != null && sx > lastChild.left + lastChild.width / 2 &&
                                sy > lastChild.top
                            if (horizontal || sy > lastChild!!.top + lastChild.height / 2) {
                                val pos = lastVisible + 1
                                controller.selectedPosition = pos
                                // Here maxBound + 1 also counts as inside. With selection 3..5 and
                                // last visible position 5, target 6 draws no bar because it is the
                                // slot right after the selection.
                                controller.inSelection = pos < controller.minBound || controller.maxBound + 1 < pos
                                val lastView = parent.children.lastOrNull()
                                if (controller.inSelection && lastView != null) {
                                    drawIndicator(c, lastView, false, paint.color)
                                }
                            }
                        }
                    }
                }
                // Drawing stops at the first animated view that is not visible, so later views in
                // the list are skipped too.
                for (animatedItem in controller.animatedViews) {
                    if (animatedItem.visibility != View.VISIBLE) {
                        break
                    }
                    val c0 = c.save()
                    try {
                        // Tracking and restore phases draw each view at its own animated x and y.
                        // Sticky and move phases center it on the finger.
                        if (controller.state == DragPhase.FINGER_TRACKING ||
                            controller.state == DragPhase.FINGER_RESTORE) {
                            c.translate(
                                animatedItem.x,
                                animatedItem.y
                            )
                        }
                        if (controller.state == DragPhase.FINGER_STICKY ||
                            controller.state == DragPhase.MOVE) {
                            c.translate(
                                controller.downX - animatedItem.width / 2,
                                controller.downY - animatedItem.height / 2
                            )
                        }
                        // Scaling is about the view's center, so a 0.7 scale shrinks it in place
                        // rather than toward its corner.
                        c.scale(
                            animatedItem.scaleX,
                            animatedItem.scaleY,
                            animatedItem.width / 2f,
                            animatedItem.height / 2f
                        )
                        // Only the direct children are drawn, each translated to its own offset,
                        // so the group's own background is not drawn.
                        val g = animatedItem as ViewGroup
                        val children = g.iterator()
                        for (vc in children) {
                            val vx = vc.x
                            val vy = vc.y
                            val vi = c.save()
                            c.translate(vx, vy)
                            try {
                                vc.draw(c)
                            } finally {
                                c.restoreToCount(vi)
                            }
                        }
                    } finally {
                        // Calling restoreToCount in finally keeps save and restore balanced even
                        // if a child draw throws.
                        c.restoreToCount(c0)
                    }
                }
            }
            else -> {
                super.onDrawOver(c, parent, state)
                val dimen = parent.resources.getDimension(2131165486)
                val p = paint
                p.strokeWidth = dimen
                for (item in context as List<u7.b_2>) {
                    // With fraction 0 the blend equals argbA exactly.
                    val fraction = 0.0f
                    val argbA = 0xffff00ff.toInt()
                    val argbB = 0xff0000ff.toInt()
                    val inverse = 1.0f - fraction
                    // Blend of the two colors by fraction
                    p.color = Color.argb(
                        (Color.alpha(argbB) * fraction + Color.alpha(argbA) * inverse).toInt(),
                        (Color.red(argbB) * fraction + Color.red(argbA) * inverse).toInt(),
                        (Color.green(argbB) * fraction + Color.green(argbA) * inverse).toInt(),
                        (Color.blue(argbB) * fraction + Color.blue(argbA) * inverse).toInt()
                    )
                    // When c() returns true, the line is vertical at x 0 between b.f() and b.b().
                    // Otherwise it is horizontal at y 0 between b.c() and b.d().
                    if ((parent.layoutManager as CarouselLayoutManager).c()) {
                        val top = (parent.layoutManager as CarouselLayoutManager).b.f()
                        val bottom = (parent.layoutManager as CarouselLayoutManager).b.b()
                        c.drawLine(0f, top, 0f, bottom, p)
                    } else {
                        val left = (parent.layoutManager as CarouselLayoutManager).b.c()
                        val right = (parent.layoutManager as CarouselLayoutManager).b.d()
                        c.drawLine(left, 0f, right, 0f, p)
                    }
                }
            }
        }
    }

    fun drawIndicator(
        canvas: Canvas,
        view: View,
        left: Boolean,
        color: Int
    ) {
        // Views whose layout params are not I_2 get no bar.
        val lp = view.layoutParams as? I_2 ?: return
        val w = 2 * TextSpanUtils.density
        // The bar is 2 dp wide and centered on the outer margin edge. At density 3 it is 6 px wide
        // and starts 3 px before left minus leftMargin.
        val x = if (left) view.left - lp.leftMargin - w / 2f
                else view.right + lp.rightMargin - w / 2f
        val top = view.top.toFloat()
        // The bar stops 32 dp above the bottom of the view and has an 8 dp corner radius.
        val bottom = (view.top + view.height - TextSpanUtils.dpToPx(32)).toFloat()
        val r = 8 * TextSpanUtils.density
        paint.color = color
        canvas.drawRoundRect(x, top, x + w, bottom, r, r, paint)
    }

}
