/*
 * Collects stateless helpers for activities, views, accessibility, camera requests and
 * lifecycle-aware work. Four transition helpers pick overrideActivityTransition on API 34 and
 * later and overridePendingTransition before it, while most other members forward a single call to
 * a platform getter or setter. Several helpers hand work to the main looper, either by posting
 * directly or through LiveData observers registered with observeForever. runWithProgress and
 * launchInActivityScope both end in create, which starts an ActivityScopedBlock in the activity's
 * lifecycleScope, and isFragmentAlive returns the same result as isFragmentActive.
 */
package input.ime

import android.app.Activity
import android.app.job.JobScheduler
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.CursorAnchorInfo
import android.widget.TextView
import android.window.BackEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.launch.ActivityScopedBlock
import app.bridge2.ConditionalPostObserver
import app.bridge2.ForwardingObserver
import app.prefs.AppPrefs
import app.preferences.allowList
import app.util5.ResourceUtils
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope

object AndroidUtils {
    // The raw numbers are anim resource ids.
    fun overrideOpenAnimation(activity: Activity) {
        // API 34 and later take the transition type explicitly. Older releases use the
        // pending-transition call with the same two animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                2130772039,
                2130772041
            )
        } else {
            activity.overridePendingTransition(
                2130772039,
                2130772041
            )
        }
    }

    /**
     * Follows the same pattern as the open helper, but on API 34 and later it is registered as a
     * close transition.
     */
    fun overrideCloseAnimation(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                2130772038,
                2130772042
            )
        } else {
            activity.overridePendingTransition(
                2130772038,
                2130772042
            )
        }
    }

    /**
     * Also registered as a close transition on API 34 and later, with its own animation pair.
     */
    fun overrideExitAnimation(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                2130772031,
                2130772040
            )
        } else {
            activity.overridePendingTransition(
                2130772031,
                2130772040
            )
        }
    }

    /**
     * An open transition whose pair differs from the one in overrideOpenAnimation.
     */
    fun overrideEnterAnimation(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                2130772037,
                2130772032
            )
        } else {
            activity.overridePendingTransition(
                2130772037,
                2130772032
            )
        }
    }

    fun setLineHeight(textView: TextView, unit: Int, lineHeight: Float) {
        textView.setLineHeight(unit, lineHeight)
    }

    // Adds the bounds of every text line that overlaps the given rectangle.
    fun addVisibleLineBounds(
        builder: CursorAnchorInfo.Builder,
        textLayoutResult: TextLayoutResult,
        bounds: androidx.compose.ui.geometry.Rect
    ) {
        // Empty bounds add nothing, since no line can overlap them.
        if (bounds.isEmpty) return
        val layout = textLayoutResult.multiParagraph
        val startLine = layout.getLineForVerticalPosition(bounds.top)
        val endLine = layout.getLineForVerticalPosition(bounds.bottom)

        for (line in startLine..endLine) {
            // Left and right come from the layout result for each line, while top and bottom come
            // from the multi-paragraph.
            builder.addVisibleLineBounds(
                textLayoutResult.getLineLeft(line),
                layout.getLineTop(line),
                textLayoutResult.getLineRight(line),
                layout.getLineBottom(line)
            )
        }
    }

    /**
     * Declared as a member extension, so it can only be used where AndroidUtils is in scope as a
     * receiver, such as inside with(AndroidUtils).
     */
    val Context.deviceIdValue: Int get() = this.deviceId

    fun createDeviceContext(context: Context, deviceId: Int): Context {
        return context.createDeviceContext(deviceId)
    }

    fun getProgress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    fun getTouchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun getTouchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }

    fun getSwipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }

    fun getAxisVelocity(velocityTracker: VelocityTracker, axis: Int): Float {
        return velocityTracker.getAxisVelocity(axis)
    }

    /**
     * The three ints reach the platform overload unchanged and in this order. getMaxFlingVelocity
     * passes them the same way.
     */
    fun getMinFlingVelocity(viewConfiguration: ViewConfiguration, fallbackPx: Int, fallbackDp: Int, defaultVersionPx: Int): Int {
        return viewConfiguration.getScaledMinimumFlingVelocity(fallbackPx, fallbackDp, defaultVersionPx)
    }

    fun getMaxFlingVelocity(viewConfiguration: ViewConfiguration, fallbackPx: Int, fallbackDp: Int, defaultVersionPx: Int): Int {
        return viewConfiguration.getScaledMaximumFlingVelocity(fallbackPx, fallbackDp, defaultVersionPx)
    }

    fun isAccessibilityDataSensitive(accessibilityNodeInfo: AccessibilityNodeInfo): Boolean {
        return accessibilityNodeInfo.isAccessibilityDataSensitive
    }

    fun setEventAccessibilityDataSensitive(accessibilityEvent: AccessibilityEvent, isSensitive: Boolean) {
        accessibilityEvent.isAccessibilityDataSensitive = isSensitive
    }

    fun setNodeAccessibilityDataSensitive(accessibilityNodeInfo: AccessibilityNodeInfo, isSensitive: Boolean) {
        accessibilityNodeInfo.isAccessibilityDataSensitive = isSensitive
    }

    fun getDeviceIdFallback(context: Context): Int {
        return context.deviceId
    }

    fun isRequestFromAccessibilityTool(accessibilityManager: AccessibilityManager): Boolean {
        return accessibilityManager.isRequestFromAccessibilityTool
    }

    /**
     * The returned scheduler is limited to this fixed namespace, so jobs outside it are not
     * visible through it.
     */
    fun forWorkNamespace(jobScheduler: JobScheduler): JobScheduler {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }

    fun create(
        activity: FragmentActivity,
        key: String,
        callback: (Any?, Any?) -> Any?,
        listener: (Any?) -> Any?,
    ) {
        // The block runs in lifecycleScope, so it is cancelled when the activity is destroyed. The
        // last ActivityScopedBlock argument is always null from here.
        activity.lifecycleScope.launch(block = ActivityScopedBlock(activity, key, callback, listener, null))
    }

    fun getBoundsInWindow(accessibilityNodeInfo: AccessibilityNodeInfo, outBounds: Rect) {
        accessibilityNodeInfo.getBoundsInWindow(outBounds)
    }

    fun getContainerTitle(accessibilityNodeInfo: AccessibilityNodeInfo): CharSequence? {
        return accessibilityNodeInfo.containerTitle
    }

    fun postToMainThread(action: () -> Unit) {
        // A new Handler is made on every call. The action runs later through the main queue, even
        // when the caller is already on the main thread.
        Handler(Looper.getMainLooper()).post(action)
    }

    fun <T> observeOnMainThread(liveData: LiveData<T>, observer: (T?) -> Unit) {
        val mainHandler = Handler(Looper.getMainLooper())
        // observeForever ignores lifecycle state, and the ForwardingObserver wrapper is built here
        // and not returned. The wrapper receives the main-thread handler and the LiveData itself.
        liveData.observeForever(ForwardingObserver(observer, mainHandler, liveData, 1))
    }

    fun <T : Any> observeOnMainThreadWith(
        shouldPost: LiveData<T>,
        action: (T?) -> Boolean,
        observer: (T?) -> Unit
    ) {
        // Registered forever in the same way, with action passed to ConditionalPostObserver
        // alongside observer and a main-thread handler.
        shouldPost.observeForever(ConditionalPostObserver(observer, action, Handler(Looper.getMainLooper()), shouldPost))
    }

    // Falls back to formatting through the context when the compose resource lookup fails.
    @Composable
    fun getLocalizedString(singularRes: Int, pluralRes: Int, count: Long): String {
        // Only a count of exactly 1 picks singularRes. A count of 0, 2 or a negative count picks
        // pluralRes.
        val resId_ = if (count != 1L) pluralRes else singularRes

        val string: String? = run {
            // count is the only format argument, so both resources should hold a single
            // placeholder.
            stringResource(resId_, *arrayOf(count))
        }

        if (string != null) return string

        // Formats the same resource and count through the current context.
        return ResourceUtils.getString(
            LocalContext.current,
            resId_,
            count
        )
    }

    fun desaturate(bitmap: Bitmap): Bitmap {
        // The drawing goes into a new ARGB_8888 bitmap of the same size, whatever the source
        // config is.
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)
        val paint = Paint()

        val colorMatrix = ColorMatrix()
        // Saturation 0 turns each pixel gray and leaves alpha unchanged.
        colorMatrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(colorMatrix)
        paint.colorFilter = filter

        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        // The source bitmap is recycled here. Callers must drop every reference to it and use only
        // the returned bitmap.
        bitmap.recycle()

        return result
    }

    /**
     * Returns a new mutable list holding each element's copy(), so changes to the list do not
     * reach the input list.
     */
    fun copyPages(pages: List<Page>): MutableList<Page> {
        return pages.map {
            it.copy()
        }.toMutableList()
    }

    fun setSettingsOverride(builder: CaptureRequest.Builder) {
        // Below API 34 the builder is left unchanged.
        if (Build.VERSION.SDK_INT >= 34) {
            builder.set(
                CaptureRequest.CONTROL_SETTINGS_OVERRIDE,
                CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM
            )
        }
    }

    fun getScrollInDirectionAction(): AccessibilityNodeInfo.AccessibilityAction {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION
    }

    fun isFragmentActive(fragment: Fragment): Boolean {
        // All four checks must pass. A fragment that is still attached but whose view has been
        // destroyed returns false, as does one that is being removed.
        return !fragment.isRemoving && fragment.activity != null && !fragment.isDetached && fragment.view != null
    }

    /**
     * AppPrefs.allowList() is called again on every check.
     */
    fun isInAllowList(packageName: String): Boolean =
        packageName in AppPrefs.allowList()
    // The names other callers know this helper by: runs callback as a suspend block in the
    // activity's lifecycle scope behind a progress dialog showing key, then hands its result to
    // listener (see create and ActivityScopedBlock).
    @Suppress("UNCHECKED_CAST")
    fun runWithProgress(
        activity: FragmentActivity,
        key: String,
        callback: suspend (CoroutineScope) -> Any?,
        listener: (Any?) -> Any?,
    ) = create(activity, key, callback as (Any?, Any?) -> Any?, listener)

    /**
     * Delegates to runWithProgress with the same arguments.
     */
    fun launchInActivityScope(
        activity: FragmentActivity,
        key: String,
        callback: suspend (CoroutineScope) -> Any?,
        listener: (Any?) -> Any?,
    ) = runWithProgress(activity, key, callback, listener)

    fun isFragmentAlive(fragment: Fragment): Boolean = isFragmentActive(fragment)
}
