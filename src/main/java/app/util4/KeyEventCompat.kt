/*
 * Helpers for key dispatch, a top app bar, vector icons, list positions and anchors. The key path
 * starts in superDispatchKeyEventCompat. On older platforms it routes an event through an
 * activity's action bar or a dialog's key listener, then the window, then KeyEvent.dispatch. The
 * reflected Field and Method it relies on sit in mutable properties shared by every caller.
 * isKeyConsumedByTags keeps per-view state in view tags across calls, and the icons are built on
 * first use and cached, so later calls reuse the same ImageVector.
 */
package app.util4

import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.KeyEventDispatcher
import androidx.core.view.ViewCompat
import app.actions.HeaderText
import app.graphics.ColorUtils2
import app.graphics.themedColor
import app.style.Colors
import app.tasks3.Logger2
import java.lang.ref.Reference
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import T1.d_2
import T1.i_2
import T1.j_2
import u2.T_2
import u2.U_2

object KeyEventCompat {

    var cachedReference: SoftReference<*>? = null

    /**
     * Returns false when no component is given. On API 28 and later the component's own
     * superDispatchKeyEvent handles the event. Before that, the kind of callback picks the route,
     * and the first step that reports the event as handled ends with true. A callback that is
     * neither an Activity nor a Dialog tries U_2.c on view, when view is non-null, then the
     * component's superDispatchKeyEvent.
     */
    fun superDispatchKeyEventCompat(
        keyEventCompat: KeyEventDispatcher.Component?,
        view: View?,
        callback: Window.Callback?,
        keyEvent: KeyEvent
    ): Boolean {
        if (keyEventCompat != null) {
            return if (Build.VERSION.SDK_INT >= 28) {
                keyEventCompat.superDispatchKeyEvent(keyEvent)
            } else when (callback) {
                is Activity -> {
                    // Runs before any handler, so the activity hears of every key, even one the
                    // action bar then consumes.
                    callback.onUserInteraction()
                    val window: Window = callback.window
                    if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                        val actionBar = callback.actionBar
                        // Only the menu key goes to the action bar, and only when the window has
                        // the action bar feature and a bar exists; if the bar declines it,
                        // dispatch continues to the window.
                        if (keyEvent.keyCode
                            == KeyEvent.KEYCODE_MENU && actionBar != null && actionBar.onMenuKeyEventCompat(
                                keyEvent
                            )
                        ) {
                            return true
                        }
                    }
                    when {
                        // The window's view hierarchy gets the event next; true here means a view
                        // consumed it.
                        window.superDispatchKeyEvent(keyEvent) -> {
                            true
                        }

                        else -> {
                            val decorView: View? = window.decorView
                            // If U_2.c returns false, KeyEvent.dispatch calls the activity's own
                            // onKeyDown, onKeyUp or similar callback, passing the decor view's
                            // dispatcher state, or null when decorView is null.
                            if (U_2.c(decorView, keyEvent)) {
                                true
                            } else keyEvent.dispatch(
                                callback, decorView?.keyDispatcherState, callback
                            )
                        }
                    }
                }

                is Dialog -> {
                    // The dialog's key listener, read by reflection, gets the first chance, before
                    // the window hierarchy and the dialog's own key callbacks.
                    val mOnKeyListener = callback.mOnKeyListenerCompat
                    when {
                        mOnKeyListener != null && mOnKeyListener.onKey(
                            callback, keyEvent.keyCode, keyEvent
                        ) -> {
                            true
                        }

                        else -> {
                            val window: Window = callback.window!!
                            when {
                                window.superDispatchKeyEvent(keyEvent) -> true
                                else -> {
                                    val decorView: View? = window.decorView
                                    // Same fallback order as the activity branch: U_2.c on the
                                    // decor view, then the dialog's own key callbacks through
                                    // KeyEvent.dispatch.
                                    if (U_2.c(decorView, keyEvent)) {
                                        true
                                    } else keyEvent.dispatch(
                                        callback, decorView?.keyDispatcherState, callback
                                    )
                                }
                            }
                        }
                    }
                }

                else -> view != null && U_2.c(
                    view, keyEvent
                ) || keyEventCompat.superDispatchKeyEvent(
                    keyEvent
                )
            }
        }
        return false
    }

    /**
     * Cache for the reflected Dialog field, shared by every dialog; it stays null when the field
     * does not exist.
     */
    var mOnKeyListenerField: Field? = null

    /**
     * Set after the first lookup attempt, whether or not it succeeds, so a missing field is not
     * searched for again.
     */
    var mOnKeyListenerFieldLookedUp = false

    // Reads the dialog's private key listener by reflection; the field is looked up only once.
    private val Dialog.mOnKeyListenerCompat: DialogInterface.OnKeyListener?
        get() {
            var onKeyListener: DialogInterface.OnKeyListener? = null
            if (!mOnKeyListenerFieldLookedUp) {
                try {
                    mOnKeyListenerField =
                        Dialog::class.java.getDeclaredField("mOnKeyListener")
                            .apply { isAccessible = true }
                } catch (e: NoSuchFieldException) {
                }
                mOnKeyListenerFieldLookedUp = true
            }
            val field: Field? = mOnKeyListenerField
            if (field != null) {
                try {
                    // An IllegalAccessException leaves the result null, so the dialog branch
                    // behaves as if no listener were set.
                    onKeyListener = field[this] as DialogInterface.OnKeyListener?
                } catch (e: IllegalAccessException) {
                }
            }
            return onKeyListener
        }

    // Calls the hidden ActionBar.onMenuKeyEvent by reflection; the method is looked up only once.
    private fun ActionBar.onMenuKeyEventCompat(
        keyEvent: KeyEvent
    ): Boolean {
        if (!menuMethodLookedUp) {
            try {
                // getMethod searches the public methods of the bar's runtime class and its
                // supertypes; if none matches, the cache stays null.
                onMenuKeyEventMethod = javaClass.getMethod(
                    "onMenuKeyEvent", KeyEvent::class.java
                )
            } catch (e: NoSuchMethodException) {
            }
            menuMethodLookedUp = true
        }
        var res = false
        val method: Method? = onMenuKeyEventMethod
        if (method != null) {
            try {
                // A null return or either reflection failure yields false, so the menu key carries
                // on to the window.
                val ret = method.invoke(this, keyEvent)
                if (ret != null) {
                    res = ret as Boolean
                }
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
        }
        return res
    }

    /**
     * Shared cache for the reflected menu-key method, filled on the first call of
     * onMenuKeyEventCompat.
     */
    var onMenuKeyEventMethod: Method? = null

    /**
     * Set after the first lookup even when it fails, so later calls go straight to the invoke
     * step.
     */
    var menuMethodLookedUp = false

    // The elevation argument is not used; the bar always has an elevation of 1dp.
    @Composable
    fun showIconButton(
        text: String?, elevation: Float, onIconClicked: () -> Unit
    ) = TopAppBar(
        title = { HeaderText(text) },
        modifier = Modifier.height(56.dp),
        navigationIcon = {
            IconButton(onClick = onIconClicked) {
                // The arrow comes from drawArrowBackIcon, which reuses a cached vector after
                // building it once.
                drawArrowBackIcon()
            }
        },
        backgroundColor = themedColor(Colors.shade8, Colors.shade1),
        contentColor = themedColor(Colors.shade6, Colors.contentShade),
        elevation = 1.dp
    )

    /**
     * Builds the back-arrow vector only when IconCache.arrowBack is null, then stores it there so
     * later compositions skip building the path; the content description comes from a string
     * resource.
     */
    @Composable
    fun drawArrowBackIcon() {
        val appearance = ColorUtils2.Light
        when (appearance) {
            ColorUtils2.Light -> {
                var arrowBack = IconCache.arrowBack
                if (arrowBack == null) {
                    arrowBack = ImageVector.Builder(
                        name = "Filled.ArrowBack",
                        defaultWidth = 24.dp,
                        defaultHeight = 24.dp,
                        viewportWidth = 24F,
                        viewportHeight = 24F,
                        autoMirror = false
                    ).apply {
                        path(
                            fill = SolidColor(Color(0xFF000000)),
                            fillAlpha = 1F,
                            stroke = null,
                            strokeAlpha = 1F,
                            strokeLineWidth = 0F,
                            strokeLineCap = StrokeCap.Butt,
                            strokeLineJoin = StrokeJoin.Miter,
                            strokeLineMiter = 4F,
                            pathFillType = PathFillType.NonZero
                        ) {
                            // Traces a left-pointing arrow in the 24 by 24 viewport: a shaft from
                            // x 20 to 7.83 between y 11 and 13, with the head's tip at (4, 12).
                            moveTo(20F, 11F)
                            horizontalLineTo(7.83F)
                            lineToRelative(5.59F, -5.59F)
                            lineTo(12F, 4F)
                            lineToRelative(-8F, 8F)
                            lineToRelative(8F, 8F)
                            lineToRelative(1.41F, -1.41F)
                            lineTo(7.83F, 13F)
                            horizontalLineTo(20F)
                            verticalLineToRelative(-2F)
                            close()
                        }
                    }.build()
                    IconCache.arrowBack = arrowBack
                }
                Icon(arrowBack, stringResource(2132017208))
            }

            ColorUtils2.Dark -> Icon(AlternateIcons.navigationIcon(), stringResource(2132017644))
            ColorUtils2.SystemDefault -> {}
        }
    }

    // Before API 28, lets a view that captured this key code consume the event before the hierarchy sees it.
    fun isKeyConsumedByTags(
        view: View, event: KeyEvent
    ): Boolean {
        if (Build.VERSION.SDK_INT < 28) {
            // The per-view state lives in a tag on the view and is created with empty fields on
            // first use, so it persists across calls for that view.
            var manager = view.getTag(2131363672) as T_2?
            var targetViewRef: Reference<*>? = null
            if (manager == null) {
                manager = T_2()
                manager.a = null
                manager.b = null
                manager.c = null
                view.setTag(2131363672, manager)
            }
            val lastEventRef: Reference<*>? = manager.c
            // An event that is the same object as the last one seen returns false without checking
            // captures, so it is not matched twice. The weak reference still lets the event be
            // collected.
            if (lastEventRef == null || lastEventRef.get() !== event) {
                manager.c = WeakReference(event)
                if (manager.b == null) {
                    manager.b = SparseArray()
                }
                val capturedKeys = manager.b
                // On key up, the capture for that key code is removed, so it ends with the
                // release; other actions only look it up and leave it in place.
                if (event.action == KeyEvent.ACTION_UP) {
                    val index = capturedKeys.indexOfKey(event.keyCode)
                    if (index >= 0) {
                        targetViewRef = capturedKeys.valueAt(index) as WeakReference<*>?
                        capturedKeys.removeAt(index)
                    }
                }
                if (targetViewRef == null) {
                    targetViewRef = capturedKeys.get(event.keyCode) as WeakReference<*>?
                }
                // Any capture found makes the result true, even when the target view is gone or
                // detached, or no listener handles the event.
                if (targetViewRef != null) {
                    val targetView = targetViewRef.get() as View?
                    if (targetView != null && targetView.isAttachedToWindow) {
                        val listeners = targetView.getTag(2131363673) as ArrayList<*>?
                        if (listeners != null) {
                            val lastIndex = listeners.size - 1
                            if (lastIndex >= 0) {
                                // Listeners run from the last added to the first and stop at the
                                // first that returns true; with three listeners the order is index
                                // 2, 1, 0.
                                for (i in lastIndex downTo 0) {
                                    val listener =
                                        listeners[i] as ViewCompat.OnUnhandledKeyEventListenerCompat
                                    if (listener.onUnhandledKeyEvent(targetView, event)) break
                                }
                            }
                        }
                    }
                    return true
                }
            }
        }
        // API 28 and later, a repeated event, or a key code with no capture all give false.
        return false
    }

    /**
     * Treats adapter as an item key. When position is past the end or holds another key, it
     * returns the key's current index instead. With 5 items, position 7 and the key now at index
     * 2, the result is 2. If getIndex gives -1, adapter is null or there are no items, position
     * comes back unchanged.
     */
    @OptIn(ExperimentalFoundationApi::class)
    fun findAdapterPosition(
        position: Int, adapter: Any?, observer: LazyLayoutItemProvider
    ): Int {
        if (adapter != null && observer.itemCount != 0 &&
            (position >= observer.itemCount || adapter != observer.getKey(position))
        ) {
            val fallbackPosition = observer.getIndex(adapter)
            if (fallbackPosition != -1) {
                return fallbackPosition
            }
        }
        return position
    }

    /**
     * Cache for the check icon, filled on the first read of Icons_Filled_Check.
     */
    var checkIcon: ImageVector? = null

    /**
     * Builds the check-mark vector only while checkIcon is null and stores it there, so later
     * reads return the same instance.
     */
    val Icons_Filled_Check: ImageVector
        get() {
            val chk = checkIcon
            if (chk != null) return chk
            return ImageVector.Builder(
                name = "Filled.Check",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24F,
                viewportHeight = 24F
            ).apply {
                path(
                    fill = SolidColor(Color(0xFF000000)),
                    fillAlpha = 1F,
                    stroke = null,
                    strokeAlpha = 1F,
                    strokeLineWidth = 0F,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 4F,
                    pathFillType = PathFillType.NonZero
                ) {
                    // Traces a check mark: the short stroke runs from (9, 16.17) down-left to
                    // (4.83, 12), and the long stroke runs from (9, 19) up to (21, 7).
                    moveTo(9F, 16.17F)
                    lineTo(4.83F, 12F)
                    lineToRelative(-1.42F, 1.41F)
                    lineTo(9F, 19F)
                    lineTo(21F, 7F)
                    lineToRelative(-1.41F, -1.41F)
                    close()
                }
            }.build().also { checkIcon = it }
        }

    // Bit 2 of defaultMask means the margin was not given; the gone margin is always 0.
    fun addAnchor(
        anchorable: i_2, anchor: j_2, xOrYPosition: Float, defaultMask: Int
    ) {
        // For example, defaultMask 3 has bit 2 set, so margin is 0 whatever xOrYPosition is;
        // defaultMask 1 keeps xOrYPosition.
        val margin = if ((defaultMask and 2) != 0) 0F else xOrYPosition
        val goneMargin = 0F
        // Appends a new d_2, built from the receiver, the anchor, both margins and a final 0, to
        // anchorable.a; nothing is removed first, so repeated calls add more entries.
        anchorable.a.add(d_2(anchorable, anchor, margin, goneMargin, 0))
    }

    /**
     * Gives "true" or "false"; lowercasing with Locale.US keeps the result the same under any
     * device locale.
     */
    fun Boolean.booleanToLowerString(): String = toString()
        .lowercase(Locale.US)

    /** Returns a logger tagged with the receiver's simple class name. */
    fun Any.wrapSimpleName(): Logger2 = Logger2(javaClass.simpleName)
}
