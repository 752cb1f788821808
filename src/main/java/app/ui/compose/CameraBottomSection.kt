/*
 * Builds the camera screen's bottom controls inside a ConstraintLayout scope: a scan options bar,
 * a folder selector with its drop-down menu, a round shutter, and either a side action button or a
 * library/import button row. The constructor takes the layout scope, callbacks and shared states.
 * Invoking the object as a composable reads scanMode, selectedTarget, menuExpanded and
 * buttonAlpha, so a change to any of them recomposes the section. The shutter's reference is the
 * anchor that the options bar and the side controls are placed against. In RESCAN mode only the
 * folder selector, its menu and the shutter are drawn.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.bookshelf.BookEntryTarget
import app.bookshelf.BookTarget
import app.bookshelf.CameraViewModel
import app.bookshelf.FolderTarget
import app.camera.CameraBottomBarComponents
import com.valnotix.livedewarp.data.ScanMode
import app.share.ShareDialog

internal class CameraBottomSection(
    val scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    val displayMode: DisplayMode,
    val handler: CameraActions,
    val viewModel: CameraViewModel,
    val isNewFolder: Boolean,
    val onShutterPositioned: (Offset, IntSize) -> Unit,
    val isCompact: Boolean,
    scanMode: MutableState<ScanMode>,
    selectedTarget: MutableState<BookTarget?>,
    val menuExpanded: MutableState<Boolean>,
    val buttonAlpha: State<Float>,
) {
    /**
     * The mutable scan mode is stored as read-only State, so this section can only read it.
     */
    val scanMode: State<ScanMode> = scanMode

    val selectedTarget: State<BookTarget?> = selectedTarget

    @Composable
    operator fun invoke() {
        // Resets the scope first so that createRefs hands out the same references on every
        // recomposition instead of piling up new ones.
        scope.reset()
        with(scope) {
            // All four references are created every time, even when a branch below skips a
            // composable. In RESCAN mode the folder selector is still constrained to optionsBarRef
            // although no options bar is placed.
            val (optionsBarRef, folderSelectorRef, shutterRef, sideButtonRef) = createRefs()

            if (scanMode.value != ScanMode.RESCAN) {
                // The key on displayMode and shutterRef rebuilds the constraint block only when
                // one of them changes.
                val optionsBarConstraints = remember(displayMode, shutterRef) {
                    ModeBarConstrainBlock(0, displayMode, shutterRef)
                }
                CameraBottomBarComponents.ScanOptionsBar(
                    Modifier.constrainAs(optionsBarRef, optionsBarConstraints),
                    handler,
                    viewModel,
                )
            }

            val folderSelectorConstraints = remember(optionsBarRef) {
                RefConstrainBlock(optionsBarRef, 0)
            }
            val folderSelectorModifier = Modifier
                .constrainAs(folderSelectorRef, folderSelectorConstraints)
                .widthIn(min = 100.dp)
            // A folder that is about to be created has no name yet
            val folderName = if (isNewFolder) {
                "\uc0c8 \ud3f4\ub354"
            } else {
                // A null target, or a null title or folder name, falls through to "-". For
                // example, a FolderTarget whose folder name is null shows "-".
                when (val target = selectedTarget.value) {
                    null -> null
                    is BookEntryTarget -> target.book.title
                    is FolderTarget -> target.folder.name
                } ?: "-"
            }
            // The key is only handler. menuExpanded is captured once and not used as a key, so it
            // is the same state object for the life of this section.
            val onFolderSelectorClick = remember(handler) {
                FolderSelectorClick(0, handler, menuExpanded)
            }
            CameraBottomBarComponents.FolderSelector(
                folderSelectorModifier,
                folderName,
                onFolderSelectorClick,
            )

            // Reading .value here subscribes this composable to the menu flag, so toggling it
            // recomposes the section and reopens or closes the dialog.
            val expanded = menuExpanded.value
            val folderSelectMenuHandler = handler.folderSelectMenuHandler
            val onMenuDismiss = remember { MenuDismiss(menuExpanded, 0) }
            // The menu is offset 200 dp upward so it opens above the bottom bar rather than below
            // it.
            ShareDialog(
                DpOffset(0.dp, (-200).dp),
                expanded,
                folderSelectMenuHandler,
                null,
                onMenuDismiss,
            )

            // Shutter button
            val shutterSize = 24.dp
            // The background and border colours come from resource ids resolved at composition
            // time.
            val shutterModifier = Modifier
                .width(shutterSize)
                .height(shutterSize)
                .background(colorResource(2131100592), CircleShape)
                .border(2.dp, colorResource(2131100160), CircleShape)
            // The key on the callback rebuilds the listener when the caller passes a new one, so
            // position reports reach the current callback.
            val onShutterLayout = remember(onShutterPositioned) {
                ShutterPositionedCallback(onShutterPositioned, 0)
            }
            val positionedShutterModifier = shutterModifier.onGloballyPositioned(onShutterLayout)
            // Has no key, so one shared constraint block is used for the whole composition.
            val shutterConstraints = remember { ShutterConstrainBlock.instance }
            val constrainedShutterModifier = positionedShutterModifier.constrainAs(shutterRef, shutterConstraints)
            val onShutterClick = remember(handler) { CameraActionClick(handler, 0) }
            // The Box has no content; its size, colours and click all come from the modifier
            // chain.
            Box(modifier = constrainedShutterModifier.clickable(onClick = onShutterClick)) {}

            if (scanMode.value != ScanMode.RESCAN) {
                if (displayMode != DisplayMode.SIMPLE) {
                    // Only a FolderTarget switches the side button to the second label, icon and
                    // save handler. A null target or a BookEntryTarget keeps the first set.
                    val isFolderSelected = selectedTarget.value is FolderTarget
                    val sideButtonConstraints = remember(shutterRef) {
                        RefConstrainBlock(shutterRef, 1)
                    }
                    val sideButtonModifier = Modifier.constrainAs(sideButtonRef, sideButtonConstraints)
                    val label: String
                    val onSideButtonClick: () -> Unit
                    val iconRes: Int
                    if (!isFolderSelected) {
                        label = stringResource(2132018023)
                        onSideButtonClick = remember(handler) { CameraActionClick(handler, 1) }
                        iconRes = 2131231437
                    } else {
                        label = stringResource(2132018720)
                        // This handler also captures the layout scope, so the scope is part of its
                        // remember key.
                        onSideButtonClick = remember(viewModel, handler, scope) {
                            SaveToFolderClick(viewModel, scope, handler, 0)
                        }
                        iconRes = 2131231488
                    }
                    CameraBottomBarComponents.SideActionButton(
                        label,
                        iconRes,
                        sideButtonModifier,
                        buttonAlpha.value,
                        onSideButtonClick,
                    )
                } else {
                    // Sets the layout bias for the button row: 0.4 on compact layouts and 0.85
                    // otherwise.
                    val bias = if (isCompact) 0.4f else 0.85f
                    val buttonRowConstraints = remember(shutterRef, bias) {
                        ButtonRowConstrainBlock(shutterRef, bias)
                    }
                    val buttonRowModifier = Modifier.constrainAs(sideButtonRef, buttonRowConstraints)
                    val alpha = buttonAlpha.value
                    // Method references are remembered per handler so the buttons receive the same
                    // lambda across recompositions.
                    val onLibraryClick = remember(handler) { handler::onClickLibrary }
                    val onImportClick = remember(handler) { handler::onClickImport }
                    CameraBottomBarComponents.LibraryImportButtons(
                        buttonRowModifier,
                        alpha,
                        onLibraryClick,
                        onImportClick,
                    )
                }
            }
        }
    }
}
