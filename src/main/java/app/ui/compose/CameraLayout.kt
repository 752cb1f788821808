package app.ui.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bookshelf.CameraViewModel
import app.camera.menu.CameraMenuPopupContent
import app.compose2.LorleFenManager
import com.valnotix.livedewarp.activity.MenuPopupHandler
import com.valnotix.elvedex.data.type.CameraTimerMode
import com.valnotix.elvedex.data.type.FlashMode
import com.valnotix.elvedex.data.type.ScanModeSwitchState
import com.valnotix.elvedex.premium.data.FeatureLockState
import com.valnotix.livedewarp.data.ScanMode
import layout.LayoutHandler

/** Layout facts of the camera screen shared by its controls (set as they are laid out). */
class CameraLayoutState {
    /** The options popup is open. */
    val isMenuShowing: MutableState<Boolean> = mutableStateOf(false)

    /** Number of pages scanned since the screen opened (shown on the thumbnail). */
    val recentScanCount: MutableState<Int> = mutableStateOf(0)

    /** Seconds left of the shutter timer's countdown (0 when none runs). */
    val timerLeft: MutableState<Float> = mutableStateOf(0f)

    /** Auto scan is running (the AUTO badge is shown). */
    val autoScanVisible: MutableState<Boolean> = mutableStateOf(false)

    /** The scan guide finds the page in view fine (no hint shown). */
    val normalState: MutableState<Boolean> = mutableStateOf(true)

    /** Centre of the bottom bar's shutter on the screen: the floating shutter's resting place. */
    val shutterCenter: MutableState<Offset?> = mutableStateOf(null)
}

/**
 * The camera screen's controls over the preview: a top bar (close, flash, timer, options) and a
 * bottom bar (latest scans, shutter, one/two page switch). Labels turn with the device.
 */
@Composable
fun CameraLayout(
    modifier: Modifier,
    layoutState: CameraLayoutState,
    handler: LayoutHandler,
    activity: Activity,
    scanModeSwitchState: State<ScanModeSwitchState>,
    multiPageLockState: State<FeatureLockState>,
    bookModeLockState: State<FeatureLockState>,
    rotation: State<Float>,
    pageMode: State<ScanMode>,
    flashMode: State<FlashMode>,
    timerMode: State<CameraTimerMode>,
    isCapturing: State<Boolean>,
    previewState: State<Any?>,
    isGuideVisible: State<Boolean>,
) {
    val angle = rotation.value
    Box(modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().background(Color(0x66000000)).padding(8.dp).align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ControlLabel("✕", "close", angle) { handler.onCloseClick() }
            ControlLabel("Flash: " + flashMode.value.name.lowercase(), "flash", angle) { handler.onFlashClick() }
            ControlLabel("Timer: " + timerMode.value.name.lowercase(), "timer", angle) { handler.onTimerClick() }
            if (layoutState.autoScanVisible.value) {
                ControlLabel("AUTO", "auto scan", angle) { handler.onScanModeClick() }
            }
            ControlLabel("⋮", "options", angle) { handler.onMenuClick() }
        }
        Row(
            Modifier.fillMaxWidth().background(Color(0x66000000)).padding(16.dp).align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val count = layoutState.recentScanCount.value
            ControlLabel(if (count > 0) "$count" else "-", "latest scans", angle) { handler.onThumbnailClick() }
            // The shutter is a white ring; it is dimmed while a capture is in progress.
            Box(
                Modifier
                    .size(72.dp)
                    .onGloballyPositioned { layoutState.shutterCenter.value = it.boundsInRoot().center }
                    .border(4.dp, Color.White, CircleShape)
                    .padding(8.dp)
                    .background(if (isCapturing.value) Color.Gray else Color.White, CircleShape)
                    .semantics { contentDescription = "shutter" }
                    .clickable(enabled = !isCapturing.value) { handler.onShutterClick() },
            )
            val countdown = layoutState.timerLeft.value
            if (countdown > 0f) {
                Text(
                    text = kotlin.math.ceil(countdown).toInt().toString(),
                    color = Color.White,
                    fontSize = 32.sp,
                    modifier = Modifier.semantics { contentDescription = "timer countdown" },
                )
            }
            val twoPage = pageMode.value.isTwoPage()
            val locked = bookModeLockState.value == FeatureLockState.LOCKED
            ControlLabel(
                (if (twoPage) "2 pages" else "1 page") + if (locked) " 🔒" else "",
                "page mode",
                angle,
            ) { handler.onScanModeClick() }
        }
    }
}

@Composable
private fun ControlLabel(text: String, description: String, angle: Float, onClick: () -> Unit) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 14.sp,
        modifier = Modifier
            .rotate(angle)
            .background(Color(0x33000000), RoundedCornerShape(8.dp))
            .semantics { contentDescription = description }
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
    )
}

/**
 * The options popup (CameraMenuPopupContent) over the camera while the view model's
 * isCameraPopupMenuShowing is true, at the top end under the bar; a tap beside it closes it.
 */
@Composable
fun CameraMenuPopup(viewModel: CameraViewModel, handler: MenuPopupHandler) {
    val showing = viewModel.isCameraPopupMenuShowing.observeAsState(false)
    if (showing.value != true) {
        return
    }
    val flashMode = viewModel.flashModePreference.observeAsState(FlashMode.OFF)
    val isFlashEnabled = remember { derivedStateOf { flashMode.value == FlashMode.TORCH } }
    val isEnhancementEnabled = viewModel.enhancePreference.observeAsState(true)
    val isFingerRemovalOn = viewModel.fingerRemovePreference.observeAsState(false)
    val isPptpOn = viewModel.pptpPreference.observeAsState(false)
    // The PPTP row and the premium row are shown in this version.
    val isPptpHidden = remember { mutableStateOf(false) }
    // Pairing another PC waits while a send is under way.
    val isUploadBridgeDisabled = LorleFenManager.isUploading.collectAsState()
    val content = remember(handler) {
        CameraMenuPopupContent(
            handler,
            handler.dismissPopup,
            isFlashEnabled,
            isEnhancementEnabled,
            isEnhancementEnabled,
            isFingerRemovalOn,
            isPptpOn,
            isPptpHidden,
            isUploadBridgeDisabled,
        )
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0x33000000))
            .semantics { contentDescription = "options menu" }
            .clickable(onClick = handler.dismissPopup),
    ) {
        // The popup ends above the bottom bar and the camera's messages (ScanGuideOverlay); a
        // longer one scrolls.
        Box(Modifier.align(Alignment.TopEnd).padding(top = 48.dp, bottom = 148.dp).verticalScroll(rememberScrollState())) {
            content()
        }
    }
}
