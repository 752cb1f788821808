/*
 * Renders one of two composables, chosen by kind. Kind 0 shows a QR result bar whose text and icon
 * depend on the ScanResult subtype. Any other kind shows a toolbar icon button with a drop-down
 * menu. Each cached lambda or state object is read with K(). A new one is built and stored with
 * h0() only when that value is Composer.Empty or an input check returns true. Every cached block
 * sits between W(key) and p(false), and the two calls must stay paired in that order.
 */
package app.camera2

import E0.Z
import E0.p_2
import actions.DismissAction
import android.content.Context
import com.valnotix.livedewarp.activity.`CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1`
import components.TopBarButtons
import model.ToolbarModel
import overlay.QrResultBar
import barcode.result.CalendarEventInfo
import scan.ContactResult
import scan.EmailResult
import scan.EmptyResult
import scan.PhoneResult
import scan.ScanResult
import scan.SmsResult
import scan.TextResult
import scan.UrlResult
import scan.WifiResult
import screens.LayoutStateUpdater
import screens.MenuItemsContent
import theme.AppColors
import util.TextFormats
import widgets.ToolbarAction
import widgets.ToolbarContent

/**
 * The four untyped fields change meaning with kind. For 0 they are the scan result, an Android
 * Context, the overlay handler and the visibility state. Otherwise they are the toolbar model, the
 * back callback and two menu callbacks.
 */
class ScreenComposable(
    private val selector: Any,
    private val context: Any,
    private val callbackA: Any,
    private val callbackB: Any,
    private val kind: Int,
) : Function3<Any?, p_2, Int, Unit> {

    /**
     * Each branch casts the untyped fields, so a kind that does not match the supplied arguments
     * fails with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: p_2, changed: Int) {
        when (kind) {
            0 -> {
                val handler = callbackA as `CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1`
                val result = selector as ScanResult
                composer.W(-2086112245)
                val visibleState = callbackB as Z
                var onPositioned = composer.K()
                val empty = androidx.compose.runtime.Composer.Empty
                // Only a first pass finds Empty here, so the LayoutStateUpdater for visibleState
                // is built once and then reused.
                if (onPositioned === empty) {
                    onPositioned = LayoutStateUpdater(visibleState, 4)
                    composer.h0(onPositioned)
                }
                composer.p(false)
                // The cached updater is passed with the base Modifier to a_2.e to form the bar's
                // modifier.
                val modifier = androidx.compose.ui.layout.a_2.e(androidx.compose.ui.Modifier, onPositioned as (Any?) -> Unit)
                val ctx = context as Context
                // Most subtypes hand formatLabeledText pairs of a string resource id and a value,
                // plus a heading id; EmptyResult uses one plain string instead. Any other
                // ScanResult subtype throws NoWhenBranchMatchedException.
                val text = when (result) {
                    is CalendarEventInfo -> {
                        val titleLine = Pair(2132018579, result.title)
                        val startMs = result.start
                        // A null start still sends its labelled pair, with a null value.
                        val startText = if (startMs != null) TextFormats.formatDate(startMs, ctx) else null
                        TextFormats.formatLabeledText(ctx, arrayOf(titleLine, Pair(2132018578, startText)), 2132018577)
                    }
                    is ContactResult -> {
                        val nameLine = Pair(2132018582, result.name)
                        // Only the first phone with a non-null number and the first email with a
                        // non-null address are shown; either is null when no entry has one.
                        val phone = result.phones.firstNotNullOfOrNull { it.number }
                        val email = result.emails.firstNotNullOfOrNull { it.address }
                        TextFormats.formatLabeledText(
                            ctx,
                            arrayOf(nameLine, Pair(2132018583, phone), Pair(2132018581, email)),
                            2132018580
                        )
                    }
                    is EmailResult -> TextFormats.formatLabeledText(ctx, arrayOf(Pair(2132018585, result.address)), 2132018584)
                    is EmptyResult -> ctx.getString(2132018586)
                    is WifiResult -> TextFormats.formatLabeledText(
                        ctx,
                        arrayOf(Pair(2132018596, result.ssid), Pair(2132018597, result.password)),
                        2132018595
                    )
                    is PhoneResult -> TextFormats.formatLabeledText(ctx, arrayOf(Pair(2132018590, result.number)), 2132018589)
                    is SmsResult -> TextFormats.formatLabeledText(ctx, arrayOf(Pair(2132018592, result.message)), 2132018591)
                    is UrlResult -> TextFormats.formatLabeledText(ctx, arrayOf(Pair(2132018594, result.url)), 2132018593)
                    is TextResult -> TextFormats.formatLabeledText(ctx, arrayOf(Pair(2132018588, result.text)), 2132018587)
                    else -> throw NoWhenBranchMatchedException()
                }
                // The icon choice covers the same subtypes as the text; ContactResult and
                // SmsResult share a drawable, as do UrlResult and TextResult.
                val iconRes = when (result) {
                    is CalendarEventInfo -> R.drawable.ic_broken_image
                    is ContactResult -> R.drawable.ic_outgoing_video
                    is EmailResult -> 2131231443
                    is EmptyResult -> 2131231444
                    is WifiResult -> 2131231522
                    is PhoneResult -> 2131231346
                    is SmsResult -> R.drawable.ic_outgoing_video
                    is UrlResult, is TextResult -> 2131231510
                    else -> throw NoWhenBranchMatchedException()
                }
                composer.W(-2086109621)
                // The two checks are joined with or, not ||, so both are always evaluated; the
                // click action is rebuilt when either the handler or the result has changed.
                val invalid = composer.f(handler) or composer.h(result)
                var onClick = composer.K()
                if (invalid || onClick === empty) {
                    onClick = QrResultAction(handler, result, 0)
                    composer.h0(onClick)
                }
                composer.p(false)
                QrResultBar.show(modifier, iconRes, text, onClick as () -> Unit, composer, 6)
            }

            else -> {
                val onBack = context as () -> Unit
                val toolbar = selector as ToolbarModel
                // The toolbar is drawn unless the masked flags equal 16 and z() is true; that case
                // calls Q().
                if ((changed and 0x11) != 16 || !composer.z()) {
                    composer.W(-1555121205)
                    var expandedState = composer.K()
                    val empty = androidx.compose.runtime.Composer.Empty
                    // expandedState is created once from w(false) and kept in the cache, so the
                    // menu starts closed.
                    if (expandedState === empty) {
                        expandedState = E0.w_2.w(false)
                        composer.h0(expandedState)
                    }
                    val expanded = expandedState as Z
                    composer.p(false)
                    composer.W(-1555117701)
                    // The menu click action is rebuilt when toolbar or onBack changes; expanded
                    // needs no check because the cached object stays the same.
                    val invalid = composer.f(toolbar) or composer.f(onBack)
                    var onMenuClick = composer.K()
                    if (invalid || onMenuClick === empty) {
                        onMenuClick = ToolbarAction(toolbar, onBack, expanded, 12)
                        composer.h0(onMenuClick)
                    }
                    composer.p(false)
                    // The button's enabled state comes from toolbar.enabled, and its content is
                    // ToolbarContent wrapped by M0.d_2.e under a fixed key.
                    TopBarButtons.iconButton(
                        null, onMenuClick as () -> Unit, null, null, toolbar.enabled, null, null,
                        M0.d_2.e(1557653060, ToolbarContent(toolbar, 5), composer), composer,
                        12582912, 109
                    )
                    // The current expanded value is read as a Boolean and passed to m9.b_2.a.
                    val isExpanded = expanded.value as Boolean
                    composer.W(-1555074115)
                    // DismissAction is built only once, because its only input, expanded, is
                    // itself cached.
                    var onDismiss = composer.K()
                    if (onDismiss === empty) {
                        onDismiss = DismissAction(expanded, 9)
                        composer.h0(onDismiss)
                    }
                    composer.p(false)
                    composer.W(427976941)
                    // The background and border colors each come from a pair of AppColors values
                    // passed to Y0.p_2.g, each inside its own W and p(false) group.
                    val background = Y0.p_2.g(AppColors.menuBackground, AppColors.menuBackgroundAlt, composer)
                    composer.p(false)
                    val rectangle = Y0.p_2.a
                    val backgroundModifier = androidx.compose.foundation.a_2.b(androidx.compose.ui.Modifier, background, rectangle)
                    composer.W(99077093)
                    val border = Y0.p_2.g(AppColors.menuBorder, AppColors.menuBorderAlt, composer)
                    composer.p(false)
                    // The menu passes the border color and the background modifier through
                    // dk.d_2.b, and its items come from MenuItemsContent with the two menu
                    // callbacks.
                    m9.b_2.a(
                        isExpanded, onDismiss as () -> Unit,
                        dk.d_2.b(1, border, backgroundModifier, r0.g_2.b(4)), 0L, null, null,
                        M0.d_2.e(-148659338, MenuItemsContent(5, callbackA as () -> Unit, callbackB as () -> Unit), composer),
                        composer, 1572912, 56
                    )
                } else composer.Q()
            }
        }
    }
}
