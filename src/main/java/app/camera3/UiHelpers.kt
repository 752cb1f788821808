/*
 * Provides Compose drawing helpers: a row of toggle dots, an expiry card, and a popup handle. For
 * the handle, drawDirectionalContainer chooses an alignment and an enabled flag from the text
 * direction, places the content through ComposeFunction's popup, and draws it with
 * drawClickableSurface. createShadowImage draws into a bitmap, canvas and draw-parameter object
 * stored on Df.J_2. These persist between calls, so every caller shares them. The remaining
 * functions bridge to resources, Play services task completion and an adapter-backed flow.
 */
package app.camera3

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.appcompat.widget.I0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.recyclerview.widget.Y_2

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.TaskCompletionSource

import kotlin.math.ceil

import r1.N0

import share.hintTextColor
import share.primaryTextColor
import share.secondaryTextColor

import theme.Palette
import theme.SecondaryTextStyles
import app.style.TextStyles

import x0.l1_2

abstract class UiHelpers {
    abstract fun accept(first: Any?, second: Any?)
}

/**
 * The 16dp box sits inside 8dp padding, so each icon takes 32dp. The checked state chooses which
 * palette pair is passed to Y0.p_2.g.
 */
@Composable
fun drawToggleIcon(checked: Boolean) {
    val color = if (checked)
        Y0.p_2.g(Palette.shade24, Palette.shade12)
    else
        Y0.p_2.g(Palette.shade15, Palette.shade20)

    Box(
        modifier = Modifier
            .padding(8.dp)
            .size(16.dp)
            .background(color, r0.g_2.a),
    )
}

@Composable
fun ComposeFunction(anchorProvider: w0.k, alignment: Alignment, content: @Composable () -> Unit) {
    // Keyed on both inputs, so the position provider is rebuilt only when the alignment or the
    // anchor changes.
    val positionProvider = remember(alignment, anchorProvider) { w0.j_2(alignment, anchorProvider) }
    // The first three arguments give a non-focusable popup that closes on back press and on a
    // click outside it.
    Popup(
        popupPositionProvider = positionProvider,
        properties = PopupProperties(false, true, true, SecureFlagPolicy.Inherit, false),
        content = content,
    )
}

/**
 * The loop always draws exactly four icons, and x < count marks the first count of them as
 * checked. With count 2, icons 0 and 1 are checked. A count of 0 or less checks none, and 4 or
 * more checks all.
 */
@Composable
fun drawRatingStars(modifier: Modifier, count: Int) {
    Row(
        modifier = modifier.padding(4.dp),
        content = {
            for (x in 0..<4)
                drawToggleIcon(x < count);
        }
    )
}

@Composable
fun drawExpiryCard(modifier: Modifier, title: String, expirationInfo: String, lutPath: String? = null, lbDisplayName: String? = null) {
    val color = Y0.p_2.g(Palette.shade12, Palette.shade24)
    // The background comes before the padding, so the 16dp inset falls inside the colored area.
    Column(
        modifier = modifier
            .background(color, r0.g_2.b(16.dp))
            .padding(16.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            L7.a_2.a(N3.y_2.t(2131231640), contentDescription = null, modifier = Modifier.size(32.dp))
            l1_2.b(title, color = primaryTextColor(), style = TextStyles.title)
        }
        l1_2.b(expirationInfo, color = primaryTextColor(), style = SecondaryTextStyles.caption)
        // The two optional sections are independent. Either one, both or neither may appear, each
        // with a 16dp spacer before it.
        if (lutPath != null) {
            Spacer(Modifier.size(16.dp))
            l1_2.b(lutPath, color = secondaryTextColor(), style = TextStyles.body)
            Spacer(Modifier.size(8.dp))
            l1_2.b(N4.a_2.n(R.string.ui_preserve_message), color = hintTextColor(), style = TextStyles.body)
        }
        if (lbDisplayName != null) {
            Spacer(Modifier.size(16.dp))
            l1_2.b(lbDisplayName, color = secondaryTextColor(), style = TextStyles.body)
        }
    }
}

@Composable
fun drawDirectionalContainer(
    anchorProvider: w0.k,
    preventFlip: Boolean,
    textDirection: M1.j_2,
    ltrOnly: Boolean,
    minTouchTargetSize: DpSize = DpSize.Unspecified,
    modifier: Modifier,
) {
    // There are four cases. For example, preventFlip true and ltrOnly true gives true only for
    // Rtl, while preventFlip false and ltrOnly true gives true for anything but Rtl.
    val direction = if (preventFlip) {
        if (ltrOnly)
            textDirection == M1.j_2.Rtl
        else
            textDirection == M1.j_2.Ltr
    } else {
        if (ltrOnly)
            textDirection != M1.j_2.Rtl
        else
            textDirection != M1.j_2.Ltr
    }
    // The result chooses the popup alignment. It also decides whether the handle is clickable.
    val alignment = if (direction) R0.a_2.b else R0.a_2.a
    // The semantics properties are remembered against the same three values that produce them.
    val mod = modifier.semantics(
        mergeDescendants = false,
        properties = remember(anchorProvider, preventFlip, direction) { w0.e_2(anchorProvider, preventFlip, direction) },
    )
    // Read here, outside the popup lambda, so that it captures the caller's value.
    val viewConfiguration: N0 = r1.h0_2.s.current
    ComposeFunction(anchorProvider, alignment) {
        // The popup content keeps the configuration of the composition that opened it
        CompositionLocalProvider(r1.h0_2.s provides viewConfiguration) {
            // The default Unspecified size leaves the modifier unchanged. Otherwise it sets a
            // minimum width and height.
            val handleModifier = if (minTouchTargetSize.isSpecified)
                mod.sizeIn(minWidth = minTouchTargetSize.width, minHeight = minTouchTargetSize.height)
            else
                mod
            // The click does nothing, and the surface takes clicks only when direction is true.
            drawClickableSurface(handleModifier, onClick = {}, enabled = direction)
        }
    }
}

@Composable
fun drawClickableSurface(modifier: Modifier, onClick: () -> Unit, enabled: Boolean) {
    // The size is fixed by w0.u_2.a and w0.u_2.b. Any size from the caller's modifier is applied
    // before it.
    Spacer(
        modifier = modifier
            .size(w0.u_2.a, w0.u_2.b)
            .composed { Modifier.clickable(enabled = enabled, onClick = onClick) }
    )
}

fun createShadowImage(cacheScope: V0.c_2, radius: Float): Y0.g_2 {
    // This is the side length needed in pixels. For example, radius 5.3 gives ceil 6, so max is
    // 12.
    val max = ceil(radius).toInt() * 2
    var imageBitmap = Df.J_2.e
    var mCanvas = Df.J_2.f
    var localDrawParams = Df.J_2.g
    // The cached bitmap is reused while it is large enough
    if (imageBitmap == null || mCanvas == null || max > imageBitmap.a.width || max > imageBitmap.a.height) {
        // A new bitmap is exactly max by max. Later, smaller radii reuse it, so the returned
        // bitmap can be larger than 2·ceil(radius).
        imageBitmap = Y0.p_2.h(max, max, 1)
        Df.J_2.e = imageBitmap
        mCanvas = Y0.p_2.a(imageBitmap)
        Df.J_2.f = mCanvas
    }
    // The draw-parameter object is created on the first call and then kept on Df.J_2.
    if (localDrawParams == null) {
        localDrawParams = a1.b_2()
        Df.J_2.g = localDrawParams
    }
    val drawParams = localDrawParams.a
    val layoutDirection = cacheScope.a.layoutDirection
    val bitmap = imageBitmap.a
    // The size is taken from the whole cached bitmap rather than from max, so the drawing covers a
    // reused larger bitmap.
    val intSize = Ba.c_2.b(bitmap.width.toFloat(), bitmap.height.toFloat())
    val previousDensity = drawParams.a
    val previousLayoutDirection = drawParams.b
    val previousCanvas = drawParams.c
    val previousSize = drawParams.d

    // Point the draw scope at the cached canvas; its previous parameters are restored below
    drawParams.a = cacheScope
    drawParams.b = layoutDirection
    drawParams.c = mCanvas
    drawParams.d = intSize

    mCanvas.save()

    // Three drawing calls run in order on the cached canvas. The last two use the same Y0.p_2.e
    // value and arguments derived from the radius.
    a1.d_2.o0(localDrawParams, Y0.t.b, localDrawParams.d(), 0.0f, null, 58)

    a1.d_2.o0(localDrawParams, Y0.p_2.e(4278190080L), Ba.c_2.b(radius, radius), 0.0f, null, 120)

    a1.d_2.M(localDrawParams, Y0.p_2.e(4278190080L), radius, Ai.m_2.a(radius, radius), null, 120)

    mCanvas.m()

    drawParams.a = previousDensity
    drawParams.b = previousLayoutDirection
    drawParams.c = previousCanvas
    drawParams.d = previousSize

    // This is the shared cached bitmap itself, so the next call draws over it again.
    return imageBitmap
}

fun loadDrawable(context: Context, resId: Int): Drawable? {
    return I0_2.b().c(context, resId)
}

@Composable
fun getStringResource(id: Int): String {
    // Read so that the string is resolved again when the configuration changes
    LocalConfiguration.current
    val resources = LocalContext.current.resources
    return resources.getString(id)
}

/**
 * When status.c() is false, the failure reaches the task as the exception built by
 * ApiExceptionUtil.fromStatus. TaskCompletionSource.setResult and setException throw if the task
 * is already complete.
 */
fun <T> setTaskResult(status: Status, result: T, taskCompletionSource: TaskCompletionSource<T>) {
    if (status.c())
        taskCompletionSource.setResult(result)
    else
        taskCompletionSource.setException(ApiExceptionUtil.fromStatus(status))
}

/**
 * Unlike setTaskResult, this returns false instead of throwing when the task was already
 * completed.
 */
fun <T> trySetTaskResult(status: Status, result: T, taskCompletionSource: TaskCompletionSource<T>): Boolean {
    return if (status.c())
        taskCompletionSource.trySetResult(result)
    else
        taskCompletionSource.trySetException(ApiExceptionUtil.fromStatus(status))
}

fun Tg.d0_2.toAdapterFlow(adapter: Y_2): Tg.y_2 {
    // The receiver is passed to Tg.t.z together with a Kb.B_2 built around the adapter. The result
    // is paired with a Ga.g_2 in the returned Tg.y_2.
    val updates = Tg.t.z(this, Kb.B_2(adapter, null, 8))
    val action = Ga.g_2(2, null, 8)
    return Tg.y_2(updates, action)
}
