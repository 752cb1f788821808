/*
 * A FrameLayout that wraps a RecyclerView, kept from onViewAdded, and overlays a floating panel
 * with a page thumbnail, a page count and an undo button. The host sets the listener, the panel's
 * bottom offset, the page image and the undo tag. Companion helpers let outside code reach the
 * list, forward an insert to the listener, draw an insert bar beside a grid cell, and test where a
 * pointer lies. The drag helper captures no view, so touches pass to the children. list is
 * lateinit, so any method that uses it needs the RecyclerView child added first.
 */
package com.valnotix.livedewarp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.customview.widget.ViewDragHelper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valnotix.scanner.common.util.DimenUtils
import com.valnotix.scanner.common.util.createLazy
import com.valnotix.scanner.databinding.IncFloatingViewBinding

import com.valnotix.scanner.R

import java.io.File

class DragInsertView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * onInsert reports whether the insert was taken; dispatchInsertRequest returns that result, or
     * false when no listener is set.
     */
    interface OnEventListener {
        fun onInsert(src: Int, dst: Int, isNewGroup: Boolean) : Boolean
        fun onUndo(tag: Any?)

        fun canInsert(src: Int, dst: Int, isNewGroup: Boolean) : Boolean
    }

    /**
     * Built without a looper, so it posts to the looper of the thread that creates the view, and
     * both scroll runnables run there.
     */
    private val handler = Handler()

    // The helper is made with the view; its callback captures no child, so touches reach the
    // children and nothing settles.
    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = false
    })
    private var eventListener: OnEventListener? = null
    /**
     * Inflated with attachToParent true, so the panel becomes a child of this view; onViewAdded
     * sees it too but keeps only a RecyclerView as list.
     */
    private val binding: IncFloatingViewBinding = IncFloatingViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val selectNumText: TextView = binding.selectNum
    private val floatingPageView: ImageView = binding.floatingPage
    private val floatingSelectionsView: View = binding.floatingSelections
    /**
     * Added to the panel's height to park it fully below the visible area.
     */
    private val floatingPageMargin: Int = DimenUtils.dp(32)
    /**
     * Lazy, so the lookup happens on first use, after the panel has been inflated into this view.
     */
    private val undoView by createLazy {
        findViewById(R.id.undo) as View
    }

    private var undoObject: Any? = null
    private var dragIndex = 0
    private var dragStartY = 0
    private val paint = Paint()
    private var scrollOffset = 0
    private var selectedIndex = 0
    private lateinit var list: RecyclerView
    private var lastIndex = -1
    private var floatingPageOffsetY: Int = 0
    private var isDragging = false
    private var isAutoScrolling = false
    private var isHidden = false
    private var isFloatingPageShown = false

    // Scrolls the list upwards step by step while auto-scrolling is active.
    private val scrollUpRunnable = object : Runnable {
        override fun run() {
            if (isAutoScrolling) {
                // Each run moves 16dp and reposts after 20 ms, about 800dp per second, until
                // isAutoScrolling turns false.
                list.scrollBy(0, -DimenUtils.dp(16))
                handler.postDelayed(this, 20L)
            }
        }
    }

    // Scrolls the list downwards step by step while auto-scrolling is active.
    private val scrollDownRunnable = object : Runnable {
        override fun run() {
            if (isAutoScrolling) {
                list.scrollBy(0, DimenUtils.dp(16))
                handler.postDelayed(this, 20L)
            }
        }
    }

    fun setEventListener(onEventListener: OnEventListener) {
        eventListener = onEventListener
    }

    /**
     * Fades the panel out over 250 ms, then parks it below the bottom edge (view height + panel
     * height + margin) and restores alpha to 1 so it is opaque when it comes back. Clearing
     * isAutoScrolling stops both runnables at their next run, and endAction runs only after the
     * fade.
     */
    fun setHideFloatingPage(endAction: () -> Unit) {
        floatingSelectionsView.animate().alpha(0f).setDuration(250L).withEndAction {
            floatingSelectionsView.translationY = (height + floatingSelectionsView.height + floatingPageMargin).toFloat()
            floatingSelectionsView.alpha = 1f

            isAutoScrolling = false
            isFloatingPageShown = false

            endAction()
        }.start()
    }

    fun setPageImage(file: File) {
        Glide.with(context).load(file).transition(DrawableTransitionOptions.withCrossFade()).into(floatingPageView)
    }

    /**
     * child is an index among the laid-out children, not an adapter position.
     */
    fun getAdapterPositionAt(child: Int) : Int {
        return list.getChildAdapterPosition(list.getChildAt(child))
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // drawInsertMarker sets its own colour on this paint on every call.
        paint.color = context.getColor(R.color.colorAccent)

        // The undo button starts hidden; clicks pass the stored undoObject to the listener.
        undoView.apply {
            alpha = 0f
            setOnClickListener {
                eventListener?.onUndo(undoObject)
            }
        }
    }

    // The list is the RecyclerView that the layout puts inside this view.
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child is RecyclerView) list = child
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        if (dragHelper.shouldInterceptTouchEvent(ev)) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (isInEditMode) return

        // Keeps the panel parked below its anchor on each layout change. Example: offset 100px,
        // panel 200px, margin 96px at 3x density gives translationY 396.
        if (changed) {
            floatingSelectionsView.translationY = (floatingPageOffsetY + floatingSelectionsView.height + floatingPageMargin).toFloat()
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        dragHelper.processTouchEvent(ev)
        // Consumes the event only when a captured view is under the pointer.
        return dragHelper.isCapturedViewUnder(ev.x.toInt(), ev.y.toInt())
    }

    /**
     * Anchors the panel to the bottom end corner, 40dp from the end and y pixels above the bottom.
     * The undo button sits 8dp lower, so y = 120 gives it a bottom margin of 120 − 8dp.
     */
    fun setFloatingPageOffsetY(y: Int) {
        floatingPageOffsetY = y

        val vgLp = floatingSelectionsView.layoutParams as LayoutParams
        vgLp.gravity = (Gravity.END or Gravity.BOTTOM)
        vgLp.marginEnd = DimenUtils.dp(40)
        vgLp.bottomMargin = y

        val vgLp1 = undoView.layoutParams as LayoutParams
        vgLp1.bottomMargin = y - DimenUtils.dp(8)
    }

    /**
     * Starts at 70% size and overshoots back to full size over 250 ms, so each count change
     * pulses.
     */
    fun setPageCount(pageCount: Int) {
        binding.pageCount = pageCount

        selectNumText.scaleX = .7f
        selectNumText.scaleY = .7f
        selectNumText.animate().scaleX(1f).scaleY(1f).setInterpolator(OvershootInterpolator(8f)).setDuration(250L).start()
    }

    /**
     * A non-null tag fades the undo button in; null fades it out.
     */
    fun setUndoObject(tag: Any?) {
        undoObject = tag
        undoView.animate().alpha(if (tag != null) 1f else 0f).setDuration(250L).start()
    }

    companion object {

        fun getList(view: DragInsertView) = view.list

        /**
         * The listener gets dst itself as src and the adapter position of the child at index dst
         * as dst.
         */
        fun dispatchInsertRequest(view: DragInsertView, dst: Int, isNewGroup: Boolean): Boolean {
            return view.eventListener?.onInsert(dst, view.getAdapterPositionAt(dst), isNewGroup) ?: false
        }

        /**
         * Draws a 4dp bar with 2dp corners, centred on the outer edge of the cell's left or right
         * margin and as tall as the cell. Example at 3x: left 300, leftMargin 12, width 12 gives a
         * bar from 282 to 294. The cast needs GridLayoutManager layout params.
         */
        fun drawInsertMarker(view: DragInsertView, canvas: Canvas, child: View, beforeChild: Boolean, color: Int) {
            val lineWidth = DimenUtils.dp(4)
            val position = (if (beforeChild) {
                child.left - (child.layoutParams as GridLayoutManager.LayoutParams).leftMargin
            } else {
                child.right + (child.layoutParams as GridLayoutManager.LayoutParams).rightMargin
            }) - (lineWidth / 2)

            val top = child.top
            val bottom = top + child.height

            val cornerRadius = DimenUtils.dp(2).toFloat()

            view.paint.apply {
                this.color = color
            }
            canvas.drawRoundRect(position.toFloat(), top.toFloat(), (position + lineWidth).toFloat(), bottom.toFloat(), cornerRadius, cornerRadius, view.paint)
        }

        /**
         * Scales both axes over 100 ms, then runs end.
         */
        fun animateScaleWithEnd(view: DragInsertView, child: View, scale: Float, end: () -> Unit = {}) {
            child.animate().scaleX(scale).scaleY(scale).setDuration(100L).withEndAction(end).start()
        }

        /**
         * True only when the pointer is right of the last visible child's right edge and below its
         * top; false when the list has no children.
         */
        fun isPointBelowLastItem(view: DragInsertView, list: RecyclerView, pointerX: Int, pointerY: Int): Boolean {
            val lastVisibleChild = list.getChildAt(list.childCount - 1)
            if (lastVisibleChild != null && pointerX > (lastVisibleChild.left + lastVisibleChild.width) && pointerY > lastVisibleChild.top) {
                return true
            }
            return false
        }
    }
}
