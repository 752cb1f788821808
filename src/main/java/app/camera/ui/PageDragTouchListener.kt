/*
 * Lets selected pages in a RecyclerView be lifted and dragged. beginFingerTracking builds a
 * floating copy of each visible selected page, animates it in and hides the original. Touches in
 * the top or bottom 15% of the list post auto-scroll messages to the handler. On release,
 * restoreItems either asks the view model to move the selection or animates the copies out.
 * `state` gates each step: MOVE makes both touch callbacks return early, and FINGER_RESTORE or
 * MOVE make restoreItems a no-op.
 */
package app.camera.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.actions.DispatchFunction2
import app.adapters2.PageViewHolder
import app.bookshelf.BookshelfViewModel
import app.bookshelf.MultiFunction
import app.core.CancelRunnable
import app.databinding.FrameBindingBase
import app.databinding.PageItemBaseBinding
import app.display.dp
import app.graphics.toBitmap
import app.ui.animation.TaggedAnimatorListener
import com.bumptech.glide.b_2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.adapter.DataBindingInflater

class PageDragTouchListener(
    val context: Context,
    val rview: RecyclerView,
    val viewModel: BookshelfViewModel
) : RecyclerView.OnItemTouchListener {
    /**
     * Read once, as false, when gestureDetector is built. Later it only gates interception and
     * scheduleLongPress.
     */
    var longPressEnabled = false
    var longClickCallback: LongClickCallback? = null

    /**
     * Set to FINGER_TRACKING by beginFingerTracking, to MOVE or FINGER_RESTORE by restoreItems,
     * and back to IDLE when tracking finds nothing to animate.
     */
    var state = DragPhase.IDLE

    /**
     * Filled by both beginFingerTracking and restoreItems and started together by
     * runAnimatorsThen.
     */
    val animators = ArrayList<Animator>()
    /**
     * Floating copies, each tagged with the adapter position of the page it covers.
     */
    val animatedViews = ArrayList<View>()

    /**
     * Receives what=0 when the finger enters the top zone and what=1 for the bottom zone.
     */
    val handler = EventHandler(this, Looper.getMainLooper(), 0)

    val dismissRunnable = CancelRunnable(this, 8)

    var inSelection = false
    var autoScrolling = false
    var scrollToSelection = false
    /**
     * Keeps scheduleLongPress from posting more than one delayed runnable.
     */
    var longPressPending = false

    /**
     * Last touch coordinates seen by either touch callback; -1 before any event.
     */
    var downX = -1f
    var downY = -1f
    /**
     * Cleared to -1 on up or cancel. restoreItems moves pages only when it lies in
     * 0..lastPageIndex().
     */
    var selectedPosition = -1
    var minBound = Int.MIN_VALUE
    var maxBound = Int.MAX_VALUE


    /**
     * Built while longPressEnabled is still false, so the detector's own long-press detection
     * starts off.
     */
    val gestureDetector =
        GestureDetector(context, GestureListener(this, 0)).apply {
            setIsLongpressEnabled(longPressEnabled)
        }

    /**
     * Runs after the property initializers, so handler, animators and the detector already exist
     * when the decoration and observer are registered.
     */
    init {
        rview.addItemDecoration(ReorderItemDecoration(this))
        viewModel.selectedIndices.let { it.f(LambdaObserver(AppDatabase(this, 0), 0)) }
    }

    companion object {

        /**
         * Only the last animator gets the end listener. Because all are started together, action
         * runs when that one ends. An empty list calls action(null) at once.
         */
        @JvmStatic
        fun runAnimatorsThen(animators: ArrayList<Animator>, action: (Animator?) -> Unit) {
            if (animators.isEmpty()) {
                action(null)
                return
            }

            val last = animators.last()
            val listener = AnimatorEndCallback(action)
            last.addListener(listener)
            animators.forEach { it.start() }
        }
    }

    fun createFadeAnimator (
        view: View,
        isReturnAnim: Boolean,
        onEnd: (Animator?) -> Unit
    ): ValueAnimator {
        // Runs 0→1 when isReturnAnim is true, otherwise 1→0, over 250 ms. Each frame goes to a
        // DragUpdateListener bound to view.
        return ValueAnimator.ofFloat(*if (isReturnAnim) floatArrayOf(0f, 1f) else floatArrayOf(1f, 0f)).apply {
            addUpdateListener (DragUpdateListener(view, 1, this@PageDragTouchListener))
            addListener(TaggedAnimatorListener(onEnd, 9))
            duration = 250L
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
        // While a move is in progress, every event is claimed so the list itself gets none.
        if (state == DragPhase.MOVE) return true

        downX = event.x
        downY = event.y

        // Releasing clears the position and any pending dismissRunnable. In IDLE it also fires the
        // long-click callback.
        if (event.action in arrayOf(MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP)) {
            selectedPosition = -1
            rview.removeCallbacks(dismissRunnable)

            if (state == DragPhase.IDLE) {
                longClickCallback?.onLongClick()
            }
        }

        // Gestures are detected outside a selection only, and not in the right-hand 32.dp strip.
        if (!inSelection && longPressEnabled) {
            if (downX < view.width - 32.dp) {
                gestureDetector.onTouchEvent(event)
            }
        }

        // A release during a drag ends it and consumes the event.
        if (state in arrayOf(DragPhase.FINGER_TRACKING, DragPhase.FINGER_STICKY)) {
            if (event.action in arrayOf(MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP)) {
                restoreItems()
                return true
            }
        }

        // Once in selection, claim the stream so later events arrive in onTouchEvent.
        if (inSelection && longPressEnabled) {
            return true
        }

        return false
    }

    override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
        if (state == DragPhase.MOVE) {
            return
        }

        downX = event.x
        downY = event.y

        // Example: with a list height of 2000 px, y < 300 is the top zone and y > 1700 the bottom
        // zone. A message is sent only on entering a zone while dragging, because autoScrolling
        // then stays true until the middle zone resets it under FINGER_STICKY or restoreItems
        // runs.
        if (downY < rview.height * 0.15f) {
            if (!autoScrolling && state in arrayOf(DragPhase.FINGER_STICKY, DragPhase.FINGER_TRACKING)) {
                val msg = Message()
                msg.what = 0
                handler.sendMessage(msg)
            }
            autoScrolling = true

            if (event.action in arrayOf(MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP)) {
                restoreItems()
            }
        } else if (downY > rview.height * 0.85f) {
            if (!autoScrolling && state in arrayOf(DragPhase.FINGER_STICKY, DragPhase.FINGER_TRACKING)) {
                val msg = Message()
                msg.what = 1
                handler.sendMessage(msg)
            }
            autoScrolling = true

            if (event.action in arrayOf(MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP)) {
                restoreItems()
            }
        } else {
            // Middle zone: only FINGER_STICKY stops auto-scroll and redraws on move.
            // FINGER_TRACKING ends only on ACTION_UP, not on cancel.
            if (state == DragPhase.FINGER_STICKY) {
                autoScrolling = false
                if (event.action in arrayOf(MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP)) {
                    restoreItems()
                }
                if (event.action == MotionEvent.ACTION_MOVE) {
                    // Redrawing makes item decorations draw again with the new downY.
                    if (state == DragPhase.FINGER_STICKY) rview.invalidate()
                }
            } else if (state == DragPhase.FINGER_TRACKING) {
                if (event.action == MotionEvent.ACTION_UP) {
                    restoreItems()
                }
            }
        }
    }



    fun restoreItems() {
        // Guards against restoring twice while an exit animation or a move is under way.
        if (state in arrayOf(DragPhase.FINGER_RESTORE, DragPhase.MOVE)) {
            return
        }

        autoScrolling = false
        inSelection = false

        // With a selection and scrollToSelection, the move replaces the exit animation. An
        // out-of-range position returns without changing state or animating.
        if (scrollToSelection && viewModel.selectionCountValue2 > 0) {
            if (selectedPosition >= 0 && selectedPosition < viewModel.lastPageIndex() + 1) {
                state = DragPhase.MOVE
                viewModel.movePage(selectedPosition, false)
            }
            return
        }

        state = DragPhase.FINGER_RESTORE

        // Copies whose page holder is still visible animate out. The rest are hidden at once.
        animatedViews.forEach { view ->
            val position = view.tag as Int
            val vh = rview.findViewHolderForAdapterPosition(position)

            if (vh is PageViewHolder) {
                val animator = createFadeAnimator(
                    view, false, DispatchFunction2(vh, 20)
                )
                animators.add(animator)
            } else {
                view.visibility = View.GONE
            }
        }

        PageDragTouchListener.runAnimatorsThen(animators, AppDatabase(this, 1))
    }

    /**
     * The long press fires 500 ms after scheduling unless already pending.
     */
    fun scheduleLongPress() {
        if (!longPressPending && longPressEnabled) {
            longPressPending = true
            rview.postDelayed(LongPressRunnable(this, 0), 500)
        }
    }

    fun beginFingerTracking() {
        // Needs a non-empty selection and an idle listener, so a second call during a drag does
        // nothing.
        if (viewModel.selectionCountValue2 == 0 || state != DragPhase.IDLE) {
            return
        }

        inSelection = true
        state = DragPhase.FINGER_TRACKING

        for (i in viewModel.selectedPositions) {
            val index = i
            val viewHolder = rview.findViewHolderForAdapterPosition(index) as? PageViewHolder
            if (viewHolder == null) continue

            val itemBinding = viewHolder.binding as PageItemBaseBinding
            val originalImage = itemBinding.mImage3
            val copiedImage = itemBinding.mImage3
            val drawable = originalImage.drawable

            // The copy sits 4.dp right of and below the item, at its image size. Example: item
            // left 100 with 4.dp = 12 gives x 112, and an image width of 300 gives right 412 and a
            // measured width of 300.
            val dropShadowWidth = 4.dp
            val dropShadowHeight = 4.dp
            val dropShadowX = viewHolder.itemView.left + dropShadowWidth
            val dropShadowY = viewHolder.itemView.top + dropShadowHeight
            val width = copiedImage.width + dropShadowX
            val height = copiedImage.height + dropShadowY

            val widthSpec = View.MeasureSpec.makeMeasureSpec(width - dropShadowX, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(height - dropShadowY, View.MeasureSpec.EXACTLY)

            val ctx = context
            val binding = DataBindingInflater.inflate(LayoutInflater.from(ctx), R.layout.frame_base, null, false) as FrameBindingBase
            val root = binding.container

            root.apply {
                measure(widthSpec, heightSpec)
                layout(dropShadowX, dropShadowY, width, height)
                requestLayout()
                tag = index
            }

            // The page's current drawable is copied to a bitmap and loaded into the copy's icon
            // with a cross-fade.
            if (drawable != null) {
                val glide = b_2.b(ctx)
                val reqManager = glide.c(ctx)
                val bitmap = Bitmap.createBitmap(drawable.toBitmap())

                reqManager.`as`(Drawable::class.java).load(bitmap).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).transition(DrawableTransitionOptions.withCrossFade()).into(binding.icon)
            }

            animatedViews.add(root)
            // The original page is hidden while its copy stands in for it.
            itemBinding.inner.visibility = View.INVISIBLE

            val animator = createFadeAnimator(root, true, MultiFunction(10))
            animators.add(animator)
        }

        // If no selected page had a visible holder, nothing animates and the listener returns to
        // IDLE.
        if (animators.isNotEmpty()) {
            PageDragTouchListener.runAnimatorsThen(animators, AppDatabase(this, 2))
        } else {
            state = DragPhase.IDLE
        }
    }
}
