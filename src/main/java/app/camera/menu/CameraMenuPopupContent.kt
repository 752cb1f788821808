/*
 * Renders the camera options popup as a function object that Compose can call as content, and lays
 * it out as a translucent rounded column. Each row reads a caller-supplied State's value while
 * composing, so a change to any flag recomposes the affected icon, toggle or visibility. Taps go
 * to method references on popupHandler, except the three switch rows, which get a
 * CameraOptionToggleHandler keyed by index 0, 1 or 2. The upload item also watches
 * LorleFenManager.selectedBridge and is enabled only while that holds null. Each composition ends
 * by handing the dismiss callback to popupHandler.
 */
package app.camera.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.LorleFenManager
import app.theme.ColorTheme
import app.theme.rememberColor
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.CameraMenuPopupHandler
import com.valnotix.livedewarp.scantopc.BridgeInfo
import com.valnotix.livedewarp.scantopc.UploadPc

/**
 * An expanded menu popup that can be seen from camera settings.
 *
 * @param popupHandler Popup handler that has the menu actions.
 * @param onDismiss Callback for dismissing the menu popup.
 * @param isFlashEnabled Whether the flash & torch option is enabled.
 * @param isEnhancementEnabled Whether the enhancement option is enabled.
 * @param isColorEnhancementOn Whether the color enhancement option is enabled.
 * @param isFingerRemovalOn Whether the finger removal option is enabled.
 * @param isPptpOn Whether the PPTP option is enabled.
 * @param isPptpHidden Whether the PPTP option and the premium item are hidden.
 * @param isUploadBridgeDisabled Whether the upload bridge item is disabled.
 * The item is also disabled while an [UploadPc] connection exists.
 */
internal class CameraMenuPopupContent(
    private val popupHandler: CameraMenuPopupHandler,
    private val onDismiss: () -> Unit,
    private val isFlashEnabled: State<Boolean>,
    private val isEnhancementEnabled: State<Boolean>,
    private val isColorEnhancementOn: State<Boolean>,
    private val isFingerRemovalOn: State<Boolean>,
    private val isPptpOn: State<Boolean>,
    private val isPptpHidden: State<Boolean>,
    private val isUploadBridgeDisabled: State<Boolean>,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // The modifier order matters: the outer 16dp padding comes before clip and background, so
        // the rounded panel is inset from the popup edge, and the inner padding insets the content
        // inside it. widthIn then fillMaxWidth fills the available width but stops at 500dp, and
        // RoundedCornerShape(20) is a percentage, so the corner radius is 20% of the panel's
        // shorter side.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier
                .widthIn(max = 500.dp)
                .fillMaxWidth()
                .padding(16.dp)
                .clip(RoundedCornerShape(20))
                .background(
                    rememberColor(ColorTheme.menuBackground, ColorTheme.menuBackgroundDark).copy(alpha = 0.9f),
                )
                .padding(horizontal = 16.dp, vertical = 16.dp),
        ) {
            // flash & torch, enhance
            Row {
                // Every child of this row is weighted, so the width is split 1 : 0.3 : 1. On a
                // 460dp row each item gets 200dp and the gap gets 60dp.
                iconLabelItem(
                    icon = if (isFlashEnabled.value) {
                        painterResource(R.drawable.vd_camera_menu_flash_on)
                    } else {
                        painterResource(R.drawable.vd_camera_menu_flash_off)
                    },
                    contentDescription = stringResource(R.string.menu_flash_torch),
                    onClick = popupHandler::onClickFlashTorch,
                    modifier = Modifier
                        .weight(1f)
                        .clip(MenuItemShape),
                )
                Spacer(Modifier.weight(0.3f))
                iconLabelItem(
                    icon = if (isEnhancementEnabled.value) {
                        painterResource(R.drawable.vd_camera_menu_enhance)
                    } else {
                        painterResource(R.drawable.vd_camera_menu_enhance_off)
                    },
                    contentDescription = stringResource(R.string.enhancement_popup_option),
                    onClick = popupHandler::onClickEnhance,
                    modifier = Modifier
                        .weight(1f)
                        .clip(MenuItemShape),
                )
            }
            menuPadding()

            // enhance enabled/disabled, color, remove shadows&fingers, pptp
            menuItemWithBadge(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.fit_image_size_black_and_white_popup_option),
                description = stringResource(id = R.string.fit_image_size_black_and_white_popup_description),
                isEnabledToToggle = isEnhancementEnabled.value,
                onClick = popupHandler::onClickEnhancementOnOff,
            )
            menuPadding()
            // remember keyed on popupHandler keeps one handler instance across recompositions and
            // builds a new one only when popupHandler changes. Index 0 selects the color
            // enhancement branch of the handler.
            menuItemWithBadge(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.enhancement_mode_color_popup_option),
                description = stringResource(id = R.string.enhancement_mode_color_popup_description),
                isToggled = isColorEnhancementOn.value,
                onToggleOnOff = remember(popupHandler) { CameraOptionToggleHandler(popupHandler, 0) },
            )
            menuPadding()
            // Index 1 selects the finger removal branch of CameraOptionToggleHandler.
            menuItemWithBadge(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.removal_of_fingers_and_shadows_popup_option),
                description = stringResource(id = R.string.remove_fingers_popup_description),
                isToggled = isFingerRemovalOn.value,
                onToggleOnOff = remember(popupHandler) { CameraOptionToggleHandler(popupHandler, 1) },
            )
            menuPadding()
            // Any index other than 0 or 1 reaches the handler's else branch, which handles PPTP.
            // This switch can be toggled only while enhancement is enabled, and it is laid out
            // only when not hidden.
            menuItemWithBadge(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.pptp_popup_option),
                description = stringResource(id = R.string.pptp_option_panel_description),
                isToggled = isPptpOn.value,
                isEnabledToToggle = isEnhancementEnabled.value,
                isVisible = !isPptpHidden.value,
                onToggleOnOff = remember(popupHandler) { CameraOptionToggleHandler(popupHandler, 2) },
            )

            menuPadding()

            // Centering vertically keeps the 32dp-tall divider aligned with the two items on
            // either side of it.
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                iconItemWithLineBreaks(
                    icon = painterResource(R.drawable.vd_scan_to_pc),
                    label = stringResource(R.string.scan_to_pc_description_hidden_directory),
                    onClick = popupHandler::onScanToPc,
                    enableLineBreaks = false,
                    modifier = Modifier
                        .weight(1f)
                        .clip(MenuItemShape),
                )

                // The spacers and divider take a fixed 17dp (8 + 1 + 8), and the two weighted
                // items share the rest of the row equally.
                Spacer(Modifier.width(8.dp))
                Divider(
                    modifier = Modifier.size(1.dp, 32.dp),
                    color = rememberColor(ColorTheme.menuSeparator, ColorTheme.menuSeparatorDark),
                )
                Spacer(Modifier.width(8.dp))

                // collectAsState with no initial value reads a StateFlow's current value and
                // recomposes on every change. A non-null BridgeInfo means a PC connection is
                // selected.
                val isAlreadyConnectedToPc: BridgeInfo? by LorleFenManager.selectedBridge.collectAsState()

                // The item is enabled only when the caller has not disabled it and no PC is
                // connected (LorleFenManager's selected bridge).
                iconTextItem(
                    icon = painterResource(R.drawable.vd_camera_menu_upload_bridge),
                    label = stringResource(R.string.upload_bridge_title),
                    onClick = popupHandler::onSendBridge,
                    enabled = !isUploadBridgeDisabled.value && isAlreadyConnectedToPc == null,
                    modifier = Modifier
                        .weight(1f)
                        .clip(MenuItemShape),
                )
            }

            // The same isPptpHidden flag that hides the PPTP switch also removes the premium item
            // and its padding.
            if (!isPptpHidden.value) {
                menuPadding()

                premiumExclusiveItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp)),
                    onClick = popupHandler::onPremiumExclusive,
                )
            }
        }
        // This runs on every composition of the popup, so popupHandler always holds the onDismiss
        // this instance was built with.
        popupHandler.onDismiss = onDismiss
    }
}
