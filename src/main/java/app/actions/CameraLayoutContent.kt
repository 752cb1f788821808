/*
 * Builds the camera screen as a composable lambda run inside a BoxWithConstraints. It reads the
 * available area, sorts its width-to-height ratio into an AspectClass, and from that picks a
 * background color and a ConstraintSet. LiveData from the view model and mode store becomes
 * Compose state, which is handed with the remembered menu bar and controls-visibility state to
 * CameraLayoutBody. CameraLayoutBody renders inside a ConstraintLayout held to the capped ratio,
 * and a toast box is then laid over the bottom of the area.
 */
package app.actions

import Qg.A_2
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.bookshelf.CameraViewModel
import app.camera.ui.ShutterView
import app.lock.LockState
import app.mode.CaptureMode
import app.mode.CaptureModeStore
import app.overlay.OverlayView
import app.premium3.EduPromoAuth
import app.toast.CameraToast
import com.valnotix.livedewarp.system.Orientation
import kotlin.NoWhenBranchMatchedException

/**
 * Nothing runs until the returned lambda is invoked with a BoxWithConstraintsScope receiver.
 * maxWidth and maxHeight come from that scope, and the observeAsState and remember calls happen on
 * each invocation.
 */
fun CameraLayoutContent(
    cameraViewModel: CameraViewModel,
    layoutHandler: LorleFenHandler,
    cameraSettings: OverlayView,
    context: Context,
    coroutineScope: A_2,
    cameraPreview: ShutterView,
    enabled: Boolean,
    rotation: Int,
    documentStore: EduPromoAuth
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val isCompact = maxWidth < 480.dp

    val widthHeightRatio = maxWidth / maxHeight

    // Width-to-height ratio of the available area, capped at 3:4
    val safeRatio = widthHeightRatio.takeUnless { it.isNaN() || it <= 0f }?.coerceIn(0f, 0.75f) ?: 0.75f
    val aspectClass = when {
        // A 0dp by 0dp area gives NaN and falls back to 0.75, while a zero height under a nonzero
        // width gives infinity, which is capped to 0.75. Each bound is one-sided: exactly 0.68 is
        // THREE_TO_FOUR, exactly 0.64 is NINE_TO_SIXTEEN and exactly 0.5 drops to DEFAULT. For
        // example, 400dp by 600dp gives 0.667, which is FIVE_TO_EIGHT. 360dp by 800dp gives 0.45,
        // which is DEFAULT. 1200dp by 800dp gives 1.5, which is capped to 0.75 and becomes
        // THREE_TO_FOUR.
        safeRatio >= 0.68f -> AspectClass.THREE_TO_FOUR
        safeRatio < 0.68f && safeRatio > 0.64f -> AspectClass.FIVE_TO_EIGHT
        safeRatio <= 0.64f && safeRatio > 0.5f -> AspectClass.NINE_TO_SIXTEEN
        else -> AspectClass.DEFAULT
    }

    // Holder shared with the layout body
    val layoutRef = kotlin.jvm.internal.y_2()

    val isCapturingState = cameraViewModel.isCapturing.observeAsState(false)
    val captureModeState = CaptureModeStore.mode.observeAsState(CaptureMode.NORMAL)
    val orientationState = cameraViewModel.orientation.observeAsState(Orientation.PORTRAIT)
    val captureCountState = cameraViewModel.captureCount.observeAsState(0)
    val messageState = cameraViewModel.guideMessage.observeAsState(null)
    val flashState = cameraViewModel.isFlashEnabled.observeAsState(false)
    val gridState = cameraViewModel.isGridEnabled.observeAsState(false)

    val controlsVisible = remember { mutableStateOf(false) }
    val menuBarState = remember(layoutHandler.cameraMenuBarHandler) {
        // The state is keyed on cameraMenuBarHandler, so a new MenuBarState is built from
        // layoutHandler only when that handler changes, and the same state object otherwise
        // survives recomposition.
        mutableStateOf(MenuBarState(layoutHandler))
    }

    val previewState = cameraViewModel.previewStatus.observeAsState()
    val focusLockState = cameraViewModel.focusLock.observeAsState(LockState.UNLOCKED)
    val exposureLockState = cameraViewModel.exposureLock.observeAsState(LockState.UNLOCKED)

    val backgroundColor = when (aspectClass) {
        // The two narrower classes use a color resource, while the two wider ratios get black.
        AspectClass.DEFAULT, AspectClass.NINE_TO_SIXTEEN -> colorResource(2131100531)
        AspectClass.FIVE_TO_EIGHT, AspectClass.THREE_TO_FOUR -> Color.Black
    }

    val constraintSet = when (aspectClass.ordinal) {
        // The branch is chosen by ordinal, so it depends on the declaration order of the
        // AspectClass constants, and reordering them swaps which CameraConstraints variant each
        // class gets.
        0 -> ConstraintSet(CameraConstraints(5))
        1 -> ConstraintSet(CameraConstraints(3))
        2 -> ConstraintSet(CameraConstraints(2))
        3 -> ConstraintSet(CameraConstraints(4))
        else -> throw NoWhenBranchMatchedException()
    }

    val layoutBody = rememberComposableLambda(
        -468507667,
        true,
        CameraLayoutBody(
            cameraSettings,
            cameraViewModel,
            context,
            coroutineScope,
            aspectClass,
            layoutHandler,
            isCompact,
            cameraPreview,
            enabled,
            rotation,
            layoutRef,
            menuBarState,
            captureCountState,
            previewState,
            orientationState,
            isCapturingState,
            controlsVisible,
            captureModeState,
            flashState,
            documentStore,
            gridState,
            focusLockState,
            exposureLockState
        )
    )

    ConstraintLayout(
        constraintSet,
        Modifier
            .fillMaxSize()
            .align(Alignment.Center)
            .aspectRatio(safeRatio)
            .background(backgroundColor)
    ) {
        // The remembered body is called directly with the current composer and no changed flags,
        // so it composes as this ConstraintLayout's content.
        layoutBody(currentComposer, 0)
    }

    Box(
        Modifier
            .wrapContentSize()
            .align(Alignment.BottomCenter)
            .offset(0.dp, (-100).dp)
    ) {
        // The box comes after the ConstraintLayout in the same scope, so the toast draws above it,
        // 100dp up from the bottom center, and a null guide message is passed as an empty string.
        CameraToast(cameraViewModel.toastMessages, messageState.value ?: "", 0L)
    }
}
