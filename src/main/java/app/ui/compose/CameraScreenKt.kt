/*
 * Builds the camera screen by turning the camera view model's LiveData and flow values into
 * Compose state and passing them all to CameraLayout. It also exposes the layout state to
 * descendants through a composition local. lockIcon maps a feature lock state to an optional badge
 * drawable.
 */
package app.ui.compose

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bookshelf.CameraViewModel
import com.valnotix.elvedex.data.type.CameraTimerMode as TimerMode
import com.valnotix.elvedex.data.type.FlashMode
import com.valnotix.elvedex.premium.data.FeatureLockState as PurchaseState
import com.valnotix.livedewarp.activity.CameraLayoutHandler
import com.valnotix.livedewarp.data.ScanMode as PageMode
import com.valnotix.livedewarp.system.DeviceOrientation as Orientation
import com.valnotix.elvedex.data.type.ScanModeSwitchState

/**
 * Static local with no default, so reading it outside a provider throws at once.
 */
val LocalCameraLayoutState: ProvidableCompositionLocal<CameraLayoutState> =
    staticCompositionLocalOf { error("CameraLayoutState was not provided") }

@Composable
fun CameraScreen(
    modifier: Modifier,
    layoutState: CameraLayoutState,
    viewModel: CameraViewModel = viewModel(),
    handler: CameraLayoutHandler,
) {
    // These initial values are shown until each LiveData first emits, so the screen starts in
    // one-page, flash-off, timer-off, unlocked mode with the guide visible.
    val scanModeSwitchState = viewModel.scanModeSwitchState.observeAsState(ScanModeSwitchState.ONE_PAGE)
    val pageMode = viewModel.scanMode.observeAsState(PageMode.SINGLE_PAGE)
    val flashMode = viewModel.flashModePreference.observeAsState(FlashMode.OFF)
    val timerMode = viewModel.timerModePreference.observeAsState(TimerMode.OFF)
    val isCapturing = viewModel.isCapturing().observeAsState(false)
    // Rotates the camera controls along with the device
    val rotation = animateFloatAsState(
        viewModel.displayOrientation.observeAsState(Orientation.PORTRAIT).value?.rotation ?: 0f,
    )
    // The capture region comes from a flow, so it uses collectAsState rather than observeAsState.
    val previewState = viewModel.captureRegion.collectAsState()
    val bookModeLockState = viewModel.twoPageModeLockState.observeAsState(PurchaseState.UNLOCKED)
    val multiPageLockState = viewModel.optpModeLockState.observeAsState(PurchaseState.UNLOCKED)
    val isGuideVisible = viewModel.isGuideVisible.observeAsState(true)
    // The cast fails if no Activity is present in the composition.
    val activity = LocalActivity.current as Activity

    // Anything inside CameraLayout can read the same layoutState through LocalCameraLayoutState
    // without it being passed down.
    CompositionLocalProvider(LocalCameraLayoutState provides layoutState) {
        CameraLayout(
            modifier,
            layoutState,
            handler,
            activity,
            scanModeSwitchState,
            multiPageLockState,
            bookModeLockState,
            rotation,
            pageMode,
            flashMode,
            timerMode,
            isCapturing,
            previewState,
            isGuideVisible,
        )
    }
}

// Lock badge shown for the first lock state, none for the second
fun lockIcon(state: PurchaseState): Int? = when (state.ordinal) {
    // The mapping uses ordinal positions, so reordering the enum changes which state gets the
    // badge, and any third constant throws.
    0 -> 2131231290
    1 -> null
    else -> throw NoWhenBranchMatchedException()
}
