/*
 * Builds the Compose pieces of the purchase and plan screens, and holds helpers for pointer
 * gestures, a foreground service, path strings and views. PlanSwitch owns a SwipeableState and
 * passes its offset to PlanCard, which draws the track and thumb. The parent stays the owner of
 * the checked value and hears about swipes through onCheckedChange. The plan sections share one
 * layout: PlanList first, then a note and an underlined link only when the catalog has plans. The
 * gesture helpers run inside a pointer-input coroutine and report to observer objects, while
 * toPath calls parsePathData to split a path string into command nodes before they are applied to
 * an android Path.
 */
package app.purchase.ui

import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.SwipeableState
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.model.CatalogResult
import billing.License
import billing.Payment
import app.model.PlanType
import app.model.ScheduledDateRange
import app.bookshelf.CameraViewModel
import camera.QrOverlayContent
import com.valnotix.livedewarp.activity.`CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1`
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService
import component.AppButton
import component.ButtonStyle
import app.ui.content.SwitchColors
import component.SwitchDimens
import dimen.dimensionOf
import format.formatDate
import format.toAnnotatedText
import graphics.themedColor
import info.PlanInfoItem
import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlin.math.roundToInt
import plan.PlanList
import purchase.manageSubscriptionLabel
import theme.AppColors
import theme.AppTextStyles
import util.responsiveDp

public const val ZERO: Int = 0

/**
 * A switch whose thumb can be tapped or dragged. checked is the source of truth and the thumb
 * position lives in swipeableState. A null onCheckedChange makes it display-only: no toggleable
 * modifier is added and swiping is disabled.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun PlanSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: SwitchColors = SwitchColors(
        AppColors.switchThumb,
        Color.Black.copy(alpha = 0.12f),
        themedColor(AppColors.primary, AppColors.primaryDark),
        themedColor(AppColors.gray, AppColors.grayDark),
    ),
) {
    val density = LocalDensity.current
    // The anchor positions are converted from dp to px with the current density, so they follow
    // density changes on recomposition.
    val minBound = with(density) { SwitchDimens.thumbStartOffset.toPx() }
    val maxBound = with(density) { SwitchDimens.thumbEndOffset.toPx() }
    // A no-op stands in for a null callback, so the effect below can report swipes without a null
    // check.
    val onValueChange = onCheckedChange ?: {}

    // Keeps the swipe state in sync with the externally controlled checked value.
    val swipeableState = remember {
        SwipeableState(
            initialValue = checked,
            animationSpec = SwitchDimens.thumbAnimationSpec,
            confirmStateChange = { true },
        )
    }
    // This flag exists only as a key. Flipping it restarts the LaunchedEffect even when checked
    // itself has not changed.
    val forceAnimationCheck = remember { mutableStateOf(false) }
    // Animates only when the parent's value differs from where the thumb has settled, so a swipe
    // that already landed on the new value is not animated twice.
    LaunchedEffect(checked, forceAnimationCheck.value) {
        if (checked != swipeableState.currentValue) {
            swipeableState.animateTo(checked)
        }
    }
    // Keyed on the settled value. When a swipe settles away from checked, it reports the new value
    // and flips the flag. If the parent accepts, checked catches up and the relaunched effect does
    // nothing. If not, the effect animates the thumb back. Example: checked is false and the user
    // drags past halfway, so currentValue becomes true and onValueChange(true) is called. If the
    // parent keeps false, the thumb returns to minBound.
    DisposableEffect(swipeableState.currentValue) {
        if (checked != swipeableState.currentValue) {
            onValueChange(swipeableState.currentValue)
            forceAnimationCheck.value = !forceAnimationCheck.value
        }
        onDispose { }
    }

    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The indication is null here because the ripple is drawn on the thumb in PlanCard, which
    // shares the same interactionSource.
    val toggleableModifier = if (onCheckedChange != null) {
        Modifier.toggleable(
            value = checked,
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Switch,
            onValueChange = onCheckedChange,
        )
    } else {
        Modifier
    }
    Box(
        modifier
            .then(toggleableModifier)
            .swipeable(
                state = swipeableState,
                anchors = mapOf(minBound to false, maxBound to true),
                thresholds = { _, _ -> FractionalThreshold(0.5f) },
                orientation = Orientation.Horizontal,
                enabled = enabled && onCheckedChange != null,
                reverseDirection = isRtl,
                interactionSource = interactionSource,
                resistance = null,
            )
            .wrapContentSize(Alignment.Center)
            .alpha(if (enabled) 1f else 0.35f)
            .requiredSize(SwitchDimens.width, SwitchDimens.height),
    ) {
        // The offset State object is passed, not its value. PlanCard reads it in a lambda offset
        // at placement time, so thumb movement does not recompose this Box.
        PlanCard(checked, swipeableState.offset, interactionSource, colors)
    }
}

/**
 * Shows the trial's end date with a badge, then the plan list. The note and the restore link
 * appear only when plans is non-null and has at least one plan. A null catalog is still handed to
 * PlanList.
 */
@Composable
public fun FreeTrialSection(
    modifier: Modifier = Modifier,
    freeTrial: Payment,
    plans: CatalogResult?,
    purchaseRequested: PlanType?,
    onClickPlan: (PlanType) -> Unit,
    onClickRefresh: () -> Unit,
    onClickRestore: () -> Unit,
) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The secondary text is a tilde followed by the trial's formatted expiresAt.
        PlanInfoItem(
            Modifier.fillMaxWidth(),
            stringResource(2132018504),
            "~ " + formatDate(LocalContext.current, freeTrial.expiresAt),
            badge = stringResource(2132018482),
        )
        Spacer(Modifier.height(24.dp))
        PlanList(Modifier.fillMaxWidth(), plans, purchaseRequested, onClickPlan, onClickRefresh)
        if (plans != null && plans.plans.isNotEmpty()) {
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(2132018488),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = themedColor(AppColors.textSecondary, AppColors.textSecondaryDark),
                style = AppTextStyles.body,
            )
            Text(
                text = toAnnotatedText(stringResource(2132018522)),
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = onClickRestore,
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = themedColor(AppColors.primary, AppColors.primaryDark),
                style = AppTextStyles.body.copy(textDecoration = TextDecoration.Underline),
            )
        }
    }
}

/**
 * Same layout as FreeTrialSection without the trial row. Here onClickRestore comes before
 * onClickRefresh, the reverse of FreeTrialSection, so positional callers must match each
 * signature.
 */
@Composable
public fun PlanListSection(
    modifier: Modifier = Modifier,
    plans: CatalogResult?,
    purchaseRequested: PlanType?,
    onClickPlan: (PlanType) -> Unit,
    onClickRestore: () -> Unit,
    onClickRefresh: () -> Unit,
) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        PlanList(Modifier.fillMaxWidth(), plans, purchaseRequested, onClickPlan, onClickRefresh)
        if (plans != null && plans.plans.isNotEmpty()) {
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(2132018488),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = themedColor(AppColors.textSecondary, AppColors.textSecondaryDark),
                style = AppTextStyles.body,
            )
            Text(
                text = toAnnotatedText(stringResource(2132018522)),
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = onClickRestore,
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = themedColor(AppColors.primary, AppColors.primaryDark),
                style = AppTextStyles.body.copy(textDecoration = TextDecoration.Underline),
            )
        }
    }
}

/**
 * Same layout as PlanListSection, but the underlined link uses a different string and calls
 * onClickLogin instead of a restore callback.
 */
@Composable
public fun LoginSection(
    modifier: Modifier = Modifier,
    plans: CatalogResult?,
    purchaseRequested: PlanType?,
    onClickPlan: (PlanType) -> Unit,
    onClickLogin: () -> Unit,
    onClickRefresh: () -> Unit,
) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        PlanList(Modifier.fillMaxWidth(), plans, purchaseRequested, onClickPlan, onClickRefresh)
        if (plans != null && plans.plans.isNotEmpty()) {
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(2132018488),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = themedColor(AppColors.textSecondary, AppColors.textSecondaryDark),
                style = AppTextStyles.body,
            )
            Text(
                text = toAnnotatedText(stringResource(2132018389)),
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = onClickLogin,
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = themedColor(AppColors.primary, AppColors.primaryDark),
                style = AppTextStyles.body.copy(textDecoration = TextDecoration.Underline),
            )
        }
    }
}

/**
 * A single info row with the license name and its expiry date prefixed by a tilde.
 */
@Composable
public fun LicenseItem(
    modifier: Modifier = Modifier,
    license: License,
) {
    Column(modifier) {
        PlanInfoItem(
            Modifier.fillMaxWidth(),
            license.name,
            "~ " + formatDate(LocalContext.current, license.expiresAt),
        )
    }
}

/**
 * Shows the subscription's title, end date and next billing date, with a text button beneath that
 * calls onClickManageSubscription.
 */
@Composable
public fun SubscriptionItem(
    modifier: Modifier = Modifier,
    subscription: ScheduledDateRange,
    onClickManageSubscription: () -> Unit,
) {
    val nextBillingDate = subscription.nextBillingDate
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is chosen by the period enum's ordinal. Only ordinals 0 and 1 are mapped, and
        // any other value throws during composition, so a new period value needs a branch here.
        val titleRes = when (subscription.period.ordinal) {
            0 -> 2132018387
            1 -> 2132018444
            else -> throw NoWhenBranchMatchedException()
        }
        val title = stringResource(titleRes)
        val period = "~ " + formatDate(LocalContext.current, subscription.expiresAt)
        // When nextBillingDate is null, a fallback string is used. Either result is passed as the
        // format argument of the description string.
        val nextDate = if (nextBillingDate != null) {
            formatDate(LocalContext.current, nextBillingDate)
        } else {
            stringResource(2132018563)
        }
        PlanInfoItem(
            Modifier.fillMaxWidth(),
            title,
            period,
            description = stringResource(2132018463, nextDate),
        )
        AppButton.Button(
            modifier = Modifier,
            onClick = { onClickManageSubscription() },
            style = ButtonStyle.Text,
            content = manageSubscriptionLabel,
        )
    }
}

/**
 * Lays out the query text against the start edge and the hint text against the end edge. Only the
 * hint is clickable. Its callback takes no argument, and the query shown here is not editable.
 */
@Composable
public fun SearchField(
    modifier: Modifier = Modifier,
    query: String,
    hint: String,
    onQueryChange: () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier
            .background(colorResource(2131100336), RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // Both references are created in one call and bound by constrainAs below. Each Text is
        // vertically centred by linking its top and bottom to the parent.
        val (queryRef, hintRef) = createRefs()
        Text(
            text = query,
            modifier = Modifier.constrainAs(queryRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
        )
        Text(
            text = hint,
            modifier = Modifier
                .clickable(onClick = onQueryChange)
                .constrainAs(hintRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
        )
    }
}

/**
 * A pill-shaped action. CornerSize(50) is a 50 percent corner, which rounds the short sides fully.
 * The sizes pass through dimensionOf and responsiveDp, and the text formats messageRes with label
 * as its argument.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun TextActionButton(
    modifier: Modifier,
    messageRes: Int,
    label: String,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = responsiveDp(dimensionOf(24)))
            .widthIn(max = responsiveDp(dimensionOf(160)))
            .padding(end = responsiveDp(dimensionOf(4))),
        shape = MaterialTheme.shapes.small.copy(CornerSize(50)),
        color = colorResource(2131100343),
        contentColor = colorResource(2131100077),
    ) {
        Text(text = stringResource(messageRes, label))
    }
}

/**
 * The default viewModel() is resolved from the nearest ViewModelStoreOwner, so callers under the
 * same owner share one CameraViewModel instance.
 */
@Composable
public fun QrOverlay(
    modifier: Modifier,
    handler: `CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1`,
    viewModel: CameraViewModel = viewModel(),
) {
    BoxWithConstraints(modifier) {
        QrOverlayContent(viewModel, handler)
    }
}

/**
 * Declared on BoxScope so it can align its children inside PlanSwitch's Box. The thumb starts at
 * CenterStart and is shifted by the swipe offset.
 */
@Composable
public fun BoxScope.PlanCard(
    selected: Boolean,
    thumbValue: State<Float>,
    interactionSource: MutableInteractionSource,
    colors: SwitchColors,
) {
    val thumbModifier = Modifier
        .align(Alignment.CenterStart)
        .offset { IntOffset(thumbValue.value.roundToInt(), 0) }
        .requiredSize(SwitchDimens.thumbDiameter)
    // percent = 100 rounds both ends of the track fully.
    val trackShape = RoundedCornerShape(percent = 100)
    val trackColor = if (selected) colors.checkedTrackColor else colors.uncheckedTrackColor
    Box(
        Modifier
            .align(Alignment.Center)
            .size(SwitchDimens.trackWidth, SwitchDimens.trackHeight)
            .background(trackColor, trackShape)
            .clip(trackShape),
    ) {
        val thumbShape = CircleShape
        val shadowColor = colors.shadowColor
        // With a zero offset, the translate below leaves the shadow exactly under the thumb. The
        // shadow is drawn inside the clipped track, so it never spills past the track's edge.
        val shadowOffset = 0.dp
        // Shadow drawn behind the thumb, inside the track.
        Spacer(
            thumbModifier.drawBehind(
                remember(shadowOffset, shadowColor, thumbShape) {
                    {
                        translate(top = shadowOffset.toPx()) {
                            drawOutline(thumbShape.createOutline(size, layoutDirection, this), shadowColor)
                        }
                    }
                },
            ),
        )
    }
    // The visible thumb is a sibling of the track, not a child, so the track's clip does not cut
    // off the thumb or its unbounded ripple.
    Spacer(
        thumbModifier
            .indication(interactionSource, ripple(bounded = false))
            .background(colors.thumbColor, CircleShape),
    )
}

/**
 * Reads Main-pass events in a loop and returns the first one in which every change reports
 * changedToDownIgnoreConsumed. An event with no changes satisfies all() and is returned at once.
 */
public suspend fun AwaitPointerEventScope.awaitPointersReleased(): PointerEvent {
    var event: PointerEvent
    do {
        event = awaitPointerEvent(PointerEventPass.Main)
    } while (!event.changes.all { it.changedToDownIgnoreConsumed() })
    return event
}

/**
 * Handles one press: it updates the consecutive-click tally stored on clicksCounter, picks an
 * adjustment from that tally, and starts a drag through observer only when the manager's checks
 * pass.
 */
public suspend fun AwaitPointerEventScope.handleDragEvent(
    observer: ac.a_2,
    clicksCounter: B9.b_2,
    down: PointerEvent,
) {
    // Count consecutive clicks that land close together within the double-tap timeout.
    val viewConfiguration = clicksCounter.c as ViewConfiguration
    val previousClick = clicksCounter.d as PointerInputChange?
    val newClick = down.changes[0]
    // Example: with a 300 ms double-tap timeout, a previous click at uptime 1000 and a new one at
    // 1200, the timing check passes. If the two positions are closer than the slop, the tally
    // grows, for instance from 1 to 2. Otherwise it restarts at 1.
    if (previousClick != null &&
        newClick.uptimeMillis - previousClick.uptimeMillis < viewConfiguration.doubleTapTimeoutMillis
    ) {
        // For mouse input, touchSlop is multiplied by i0.B_2.a. Other pointer types use touchSlop
        // as it is.
        val slop = if (previousClick.type == PointerType.Mouse) {
            viewConfiguration.touchSlop * i0.B_2.a
        } else {
            viewConfiguration.touchSlop
        }
        if ((previousClick.position - newClick.position).getDistance() < slop) {
            clicksCounter.b++
        } else {
            clicksCounter.b = 1
        }
    } else {
        clicksCounter.b = 1
    }
    // The new click is stored so the next call can compare its time and position.
    clicksCounter.d = newClick

    val downChange = down.changes[0]
    // A tally of 1 picks w0.n_2.d and 2 picks w0.n_2.e. Every higher tally shares w0.n_2.f.
    val adjustment: v2.c_2 = when (clicksCounter.b) {
        1 -> w0.n_2.d
        2 -> w0.n_2.e
        else -> w0.n_2.f
    }
    val downPosition = downChange.position
    val manager = observer.b as w0.D_2
    val started: Boolean
    // All three checks must hold. If any fails, the function returns without calling observer and
    // without starting a drag.
    if (manager.h() && manager.j().a.b.length != 0 && manager.d?.d() != null) {
        manager.i?.a(W0.n_2(1, 3))
        manager.l_2 = downPosition
        manager.q = -1
        manager.f(true)
        observer.s(manager.j(), manager.l_2, true, adjustment)
        started = true
    } else {
        started = false
    }
    if (!started) {
        return
    }
    // drag follows only the down pointer's id and feeds each change to the given lambda. It
    // returns true when that pointer is lifted rather than cancelled.
    val shouldConsumeUp = drag(downChange.id, o0.M_2(18, observer, adjustment))
    // The lifting changes are consumed so that other pointer handlers do not also treat the
    // release as a tap.
    if (shouldConsumeUp) {
        val changes = currentEvent.changes
        for (i in changes.indices) {
            val change = changes[i]
            if (change.changedToUp()) {
                change.consume()
            }
        }
    }
}

/**
 * Waits for a long press on the first pointer. If the press stays within the slop of where it went
 * down, the position is passed to observer.c and a drag follows that reports onStop or onCancel.
 */
public suspend fun AwaitPointerEventScope.awaitPressOrCancel(
    observer: s0.c0_2,
    down: PointerEvent,
) {
    try {
        val firstDown = down.changes.first()
        // A null result means the pointer was released or cancelled before the long-press timeout.
        // The function then returns without notifying observer.
        val longPress = awaitLongPressOrCancellation(firstDown.id) ?: return
        val position = longPress.position
        val slop = if (firstDown.type == PointerType.Mouse) {
            viewConfiguration.touchSlop * i0.B_2.a
        } else {
            viewConfiguration.touchSlop
        }
        // If the pointer moved at least the slop (scaled for mouse) from its down position, the
        // function returns silently and neither onStop nor onCancel runs.
        if ((firstDown.position - position).getDistance() >= slop) {
            return
        }
        observer.c(position)
        // A completed drag consumes the lifting changes and then calls onStop. A cancelled drag
        // calls onCancel instead.
        if (drag(longPress.id, s0.X_2(observer, 1))) {
            val changes = currentEvent.changes
            for (i in changes.indices) {
                val change = changes[i]
                if (change.changedToUp()) {
                    change.consume()
                }
            }
            observer.onStop()
        } else {
            observer.onCancel()
        }
    } catch (e: CancellationException) {
        observer.onCancel()
        throw e
    }
}

/**
 * Does nothing unless the service reports it is running. Otherwise it sends result code 400 with
 * no bundle to the service's receiver, then delivers an intent carrying KEY_CANCELED = true to the
 * service.
 */
public fun cancelHandwritingRemoval(context: Context) {
    if (!HandwritingRemovalForegroundService.isRunning) {
        return
    }
    val resultReceiver = HandwritingRemovalForegroundService.resultReceiver
    resultReceiver.send(400, null)
    val intent = Intent(context, HandwritingRemovalForegroundService::class.java)
    intent.putExtra("KEY_CANCELED", true)
    ContextCompat.startForegroundService(context, intent)
}

/**
 * Returns a new array of the requested size, copying at most min(size, this.size) values and
 * leaving the rest zero. Example: [1, 2, 3] with size 2 gives [1, 2]; with size 5 it gives [1, 2,
 * 3, 0, 0]. A negative size throws IllegalArgumentException.
 */
public fun FloatArray.copyFloats(size: Int): FloatArray {
    if (size < 0) {
        throw IllegalArgumentException()
    }
    val length = this.size
    if (length < 0) {
        throw ArrayIndexOutOfBoundsException()
    }
    val count = min(size, length)
    val result = FloatArray(size)
    System.arraycopy(this, 0, result, 0, count)
    return result
}

/**
 * Splits path data into one node per command letter, each holding that command's numbers. Example:
 * "M10-5L3,4z" yields M [10, -5], L [3, 4] and z []. Non-numeric text inside a segment causes a
 * RuntimeException that names the segment.
 */
public fun String.parsePathData(): Array<k2.d_2> {
    val nodes = ArrayList<k2.d_2>()
    var start = 0
    var end = 1
    while (end < length) {
        // Advance to the next command letter; 'e'/'E' belong to exponents.
        while (end < length) {
            val c = this[end]
            // Each product is at most zero only when c lies between 'A' and 'Z' or between 'a' and
            // 'z' inclusive. 'e' and 'E' are excluded so that "1e-3" is not split at the exponent.
            if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                break
            }
            end++
        }
        // A segment runs from one command letter up to the next and is trimmed before use.
        // Whitespace-only segments are skipped.
        val segment = substring(start, end).trim()
        if (segment.isNotEmpty()) {
            val values: FloatArray
            if (segment[0] != 'z' && segment[0] != 'Z') {
                try {
                    // The segment length is an upper bound on how many numbers it can hold. The
                    // array is trimmed to index with copyFloats afterwards.
                    val results = FloatArray(segment.length)
                    val count = segment.length
                    var index = 0
                    // Scanning starts at 1 to skip the command letter.
                    var pos = 1
                    while (pos < count) {
                        var previousWasExponent = false
                        var seenDot = false
                        var endReached = false
                        var endsBeforeSeparator = false
                        var cur = pos
                        while (cur < segment.length) {
                            when (segment[cur]) {
                                ' ' -> {
                                    previousWasExponent = false
                                    endReached = true
                                }
                                'E', 'e' -> previousWasExponent = true
                                ',' -> {
                                    previousWasExponent = false
                                    endReached = true
                                }
                                '-' -> {
                                    if (cur != pos && !previousWasExponent) {
                                        endReached = true
                                        endsBeforeSeparator = true
                                    }
                                    previousWasExponent = false
                                }
                                '.' -> {
                                    if (!seenDot) {
                                        seenDot = true
                                    } else {
                                        endReached = true
                                        endsBeforeSeparator = true
                                    }
                                    previousWasExponent = false
                                }
                                else -> previousWasExponent = false
                            }
                            if (endReached) {
                                break
                            }
                            cur++
                        }
                        // Empty tokens, such as the one between a comma and a following space in
                        // "1, 2", are skipped.
                        if (pos < cur) {
                            results[index] = segment.substring(pos, cur).toFloat()
                            index++
                        }
                        // After a minus or a second dot, the next token starts at that character.
                        // After a space or comma, the separator is skipped.
                        pos = if (endsBeforeSeparator) cur else cur + 1
                    }
                    values = results.copyFloats(index)
                } catch (e: NumberFormatException) {
                    throw RuntimeException("error in parsing \"$segment\"", e)
                }
            } else {
                // z and Z take no arguments, so their nodes get an empty array.
                values = FloatArray(0)
            }
            nodes.add(k2.d_2(segment[0], values))
        }
        start = end
        end++
    }
    // Catches a final one-character command that the loop never emitted. Example: in "M1 1z", the
    // loop stops with start at 'z' and end one past it, so z is added here. It also turns a
    // one-character string into a single node, while an empty string yields no nodes.
    if (end - start == 1 && start < length) {
        nodes.add(k2.d_2(this[start], FloatArray(0)))
    }
    return nodes.toTypedArray()
}

/**
 * parsePathData runs outside the try, so its errors carry only the segment message. Errors from
 * k2.d_2.b while filling path are rewrapped with the whole input string.
 */
public inline fun String.toPath(): Path {
    val path = Path()
    val nodes = parsePathData()
    try {
        k2.d_2.b(nodes, path)
        return path
    } catch (e: RuntimeException) {
        throw RuntimeException("Error in parsing " + this, e)
    }
}

/**
 * Builds a new array of the same length, each entry made by passing the matching old node to the
 * k2.d_2 constructor.
 */
public inline fun Array<k2.d_2>.copyPathNodes(): Array<k2.d_2> {
    return Array(size) { k2.d_2(this[it]) }
}

/**
 * "input_method" is the platform's input-method service name. The soft keyboard is hidden for the
 * window this view is attached to, with no flags.
 */
public fun View.hideKeyboard() {
    val inputService = context.getSystemService("input_method")
    (inputService as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Acts only when the parent is a View. Posting defers the work until after layout so getHitRect
 * returns real bounds.
 */
public inline fun AppCompatCheckBox.postCheckBoxUpdate(toggle: Int) {
    if (parent is View) {
        val parentView = parent as View
        // Enlarges the touch area of the check box once it has been laid out.
        parentView.post {
            val bounds = Rect()
            getHitRect(bounds)
            // A negative inset grows the rectangle by toggle px on every side. Example: a hit rect
            // of (0, 0, 48, 48) with toggle 12 becomes (-12, -12, 60, 60). Setting touchDelegate
            // replaces any delegate the parent already had.
            bounds.inset(-toggle, -toggle)
            (parent as View).touchDelegate = TouchDelegate(bounds, this)
        }
    }
}

/**
 * Returns false as soon as any change comes from a non-mouse pointer, and true otherwise,
 * including for an event with no changes.
 */
public fun PointerEvent.allPointersUp(): Boolean {
    val changes = changes
    for (i in changes.indices) {
        if (changes[i].type != PointerType.Mouse) {
            return false
        }
    }
    return true
}
