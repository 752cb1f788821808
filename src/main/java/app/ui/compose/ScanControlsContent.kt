/*
 * Lays out the camera controls as one row of five items: scan mode, flash, timer, auto scan and
 * menu. Each item's look comes from MutableState fields read during invoke, so updating any of
 * them recomposes the row. Each tap goes to a ScanListener method. While scanResult is RESCAN, the
 * mode and timer items get alpha false and the auto-scan item gets value false.
 */
package app.ui.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.camera.FlashModeItem
import app.camera.ScanModeItem
import app.camera.TimerModeItem
import app.camera.ToolbarItem
import com.valnotix.livedewarp.data.ScanMode
import app.lock.LockState
import app.option.FlashMode
import app.option.TimerMode
import com.valnotix.elvedex.data.type.ScanModeSwitchState

/**
 * Handles the main scan controls (mode switch, flash, timer, etc.).
 */
class ScanControlsContent(
    private val modifier: Modifier,
    private val theme: ScanColors,
    private val callback: ScanListener,
    private val activity: Activity,
    private val scanMode: MutableState<ScanModeSwitchState>,
    private val autoLockIcon: MutableState<LockState>,
    private val twoPageLockIcon: MutableState<LockState>,
    private val opacity: State<Float>,
    private val scanResult: MutableState<ScanMode>,
    private val flash: MutableState<FlashMode>,
    private val timerTime: MutableState<TimerMode>,
    private val timer: MutableState<Boolean>,
    private val modeSwitch: MutableState<LockState>,
    private val menuExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Box(modifier = androidx.compose.foundation.layout.c_2.p(modifier, null, 3)) {
            // The row draws theme.backgroundColor. The empty detectTapGestures handler makes taps
            // on the bar's own background a target that does nothing; only the items below act on
            // taps.
            Row(
                modifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.o(
                        androidx.compose.foundation.layout.c_2.b(Modifier, 1.0F),
                    )
                        .background(theme.backgroundColor, Y0.p_2.a)
                        .pointerInput(Unit) { detectTapGestures { } },
                    8.dp,
                    8.dp,
                ),
                horizontalArrangement = l0.i_2.g,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            ) {
                // AUTO pairs ic_camera_auto with autoLockIcon's icon, and TWO_PAGE pairs
                // ic_camera_2_pages with twoPageLockIcon's. Any other mode shows ic_camera_1 with
                // the UNLOCKED icon and ignores both stored lock states. For example, switching
                // from AUTO to another mode drops autoLockIcon's icon.
                val (modeIcon, lockIcon) = when (scanMode.value) {
                    ScanModeSwitchState.AUTO -> Pair(R.drawable.ic_camera_auto, autoLockIcon.value.iconResourceFor)
                    ScanModeSwitchState.TWO_PAGE -> Pair(R.drawable.ic_camera_2_pages, twoPageLockIcon.value.iconResourceFor)
                    else -> Pair(R.drawable.ic_camera_1, LockState.UNLOCKED.iconResourceFor)
                }

                // Every item has weight(1f), so the five items split the row's free width equally,
                // a fifth each. remember(callback) keeps the same method reference across
                // recompositions until a different listener is passed.
                ScanModeItem(
                    modifier = v5.i_2.m(Modifier.weight(1f), opacity.value),
                    alpha = scanResult.value != ScanMode.RESCAN,
                    leftIcon = modeIcon,
                    rightIcon = lockIcon,
                    click = remember(callback) { callback::onClickScanMode },
                )

                FlashModeItem(
                    modifier = v5.i_2.m(Modifier.weight(1f), opacity.value),
                    mode = flash.value,
                    enabled = false,
                    click = remember(callback) { callback::onClickFlash },
                )

                // alpha is true only when the timer flag is off and no rescan is running. The
                // long-press lambda closes the hosting activity and is rebuilt on each
                // recomposition, since it is not remembered.
                TimerModeItem(
                    modifier = v5.i_2.m(Modifier.weight(1f), opacity.value),
                    time = timerTime.value,
                    alpha = !timer.value && scanResult.value != ScanMode.RESCAN,
                    click = remember(callback) { callback::onClickTimer },
                    longClick = { activity.finish() },
                )

                // value is true only while timerTime is OFF and the scan is not a rescan, so
                // choosing any timer time makes it false. alpha follows the timer flag directly.
                ToolbarItem(
                    modifier = v5.i_2.m(Modifier.weight(1f), opacity.value),
                    alpha = timer.value,
                    value = timerTime.value == TimerMode.OFF && scanResult.value != ScanMode.RESCAN,
                    leftIcon = modeSwitch.value.iconResourceFor,
                    num = stringResource(2132018393),
                    middleIcon = R.drawable.ic_timer_shutter_00,
                    click = remember(callback) { callback::onClickAutoScan },
                )

                // The left icon is the horizontal overflow icon only while menuExpanded is true,
                // otherwise null.
                ToolbarItem(
                    modifier = v5.i_2.m(Modifier.weight(1f), opacity.value),
                    alpha = false,
                    leftIcon = if (menuExpanded.value) R.drawable.ic_overflow_horizontal else null,
                    middleIcon = R.drawable.ic_photo_camera,
                    click = remember(callback) { callback::onClickMenu },
                )
            }
        }
    }
}
