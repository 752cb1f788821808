/*
 * Sets up edge-to-edge drawing for activities and dialog fragments. The window stops fitting
 * system windows, the bar icon appearance is set, and the root content view gets a window-insets
 * listener. On each insets dispatch, applyInsets adds the system bar sizes to the view's original
 * padding, paints colored strips behind the bars through an InsetsDrawable background, and
 * consumes the insets. Bar colors come from the caller or, when absent, from the theme's
 * statusBarColor and navigationBarColor attributes.
 */
package app.ui.insets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment

object EdgeToEdge {
    @JvmStatic
    fun getStatusBarColor(activity: AppCompatActivity): Int? {
        val sa =
            activity.theme.obtainStyledAttributes(
                intArrayOf(android.R.attr.statusBarColor),
            )
        val color =
            try {
                val drawable = ContextCompat.getDrawable(activity, sa.getResourceId(0, 0)) as? ColorDrawable
                drawable?.color
            } finally {
                sa.recycle()
            }

        return color
    }

    @JvmStatic
    fun getNavigationBarColor(activity: AppCompatActivity): Int? {
        val sa =
            activity.theme.obtainStyledAttributes(
                intArrayOf(android.R.attr.navigationBarColor),
            )
        val color =
            try {
                val drawable = d_2.h(activity, sa.getResourceId(0, 0)) as? ColorDrawable
                drawable?.color
            } finally {
                sa.recycle()
            }

        return color
    }

    /**
     * Runs on every insets dispatch and always starts from the padding captured at registration,
     * so repeated passes do not keep growing the padding. Example: with an original top padding of
     * 8 and a 24px status bar, the top padding is 32 when addTop is true and stays 8 otherwise,
     * and the top strip height is 24 or 0 to match.
     */
    @JvmStatic
    fun applyInsets(
        pL: Int,
        addTop: Boolean,
        pT: Int,
        pR: Int,
        pB: Int,
        sbColor: Int?,
        nbColor: Int?,
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val bars = insets.getInsets(527)
        view.setPadding(pL + bars.left, if (addTop) pT + bars.top else pT, pR + bars.right, pB + bars.bottom)
        // An InsetsDrawable background means this view was already handled, so only its strip
        // heights are updated. Wrapping it again would read no ColorDrawable and lose the view's
        // own color.
        val current = view.background
        if (current is InsetsDrawable) {
            current.topHeight = if (addTop) bars.top else 0
            current.bottomHeight = bars.bottom
            current.invalidateSelf()
            return WindowInsetsCompat.CONSUMED
        }
        // Keeps the view's own solid background color so InsetsDrawable fills behind the strips
        // with it. A background that is not a ColorDrawable gives null and is drawn transparent.
        val color = (view.background as? ColorDrawable)?.color
        view.background =
            InsetsDrawable(sbColor, nbColor, color).apply {
                topHeight = if (addTop) bars.top else 0
                bottomHeight = bars.bottom
            }
        // Returning CONSUMED stops the insets from reaching the children, so they do not pad
        // themselves again.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * @param darkBars status bar/navigation icon color
     * @param statusBarColor status bar background color
     * @param navigationBarColor navigation bar background color
     */
    @JvmStatic
    fun applyEdgeToEdge(
        activity: AppCompatActivity,
        darkBars: Boolean,
        statusBarColor: Int?,
        navigationBarColor: Int?,
        applyTopPadding: Boolean,
    ) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The compat controller picks the implementation for the running API level.
        val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)

        // darkBars true means dark bar backgrounds, so the icons are switched to light and the
        // fallback color is black.
        windowInsetsControllerCompat.isAppearanceLightStatusBars = !darkBars
        windowInsetsControllerCompat.isAppearanceLightNavigationBars = !darkBars

        // Targets the layout set by setContentView. If that layout is not there yet, the method
        // returns without installing a listener, so it must be called after the content view is
        // set.
        val view =
            window.decorView
                .findViewById<ViewGroup>(android.R.id.content)
                ?.getChildAt(0) ?: return
        val defaultBarColor = if (darkBars) Color.BLACK else Color.WHITE
        // runCatching turns a theme lookup that throws into the default color. A lookup that
        // returns null stays null, and that strip then keeps its paint's default color.
        val sbColor =
            statusBarColor ?: runCatching {
                getStatusBarColor(activity)
            }.getOrDefault(defaultBarColor)
        val nbColor =
            navigationBarColor ?: runCatching {
                getNavigationBarColor(activity)
            }.getOrDefault(defaultBarColor)
        // Padding is captured once, before any insets arrive, and every later dispatch recomputes
        // from these base values.
        val pL = view.paddingLeft
        val pT = view.paddingTop
        val pR = view.paddingRight
        val pB = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> applyInsets(pL, applyTopPadding, pT, pR, pB, sbColor, nbColor, v, insets) }
    }

    @JvmStatic
    fun applyEdgeToEdgeDefaults(
        activity: AppCompatActivity,
        darkBars: Boolean,
        statusBarColor: Int? = null,
        navigationBarColor: Int? = null,
    ) {
        applyEdgeToEdge(activity, darkBars, statusBarColor, navigationBarColor, true)
    }

    /**
     * Applies the same setup to a dialog fragment and always adds the top inset. It prefers the
     * fragment's own view and falls back to the first child of the dialog's content. Colors are
     * read from the host activity's theme, and the method returns early when the host is not an
     * AppCompatActivity.
     */
    @JvmStatic
    fun applyDialogInsets(dialog: DialogFragment) {
        dialog.dialog?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        val activity = dialog.activity as? AppCompatActivity ?: return
        val sbColor = getStatusBarColor(activity)
        val nbColor = getNavigationBarColor(activity)
        val fragmentView = dialog.view
        val contentView =
            dialog.dialog?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        val view = fragmentView ?: contentView ?: return
        val pL = view.paddingLeft
        val pT = view.paddingTop
        val pR = view.paddingRight
        val pB = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> applyInsets(pL, true, pT, pR, pB, sbColor, nbColor, v, insets) }
    }
}

/** androidx.core ContextCompat under its obfuscated name (h = getDrawable). */
private object d_2 {
    fun h(context: android.content.Context, id: Int) = ContextCompat.getDrawable(context, id)
}
