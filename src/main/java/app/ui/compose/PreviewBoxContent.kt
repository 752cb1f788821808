/*
 * Renders the camera bar's thumbnail slot as a clickable box that forwards taps to
 * ui.onClickThumbnail. isExpanded picks the content for the life of the instance: the last scan
 * result when true, otherwise the last page of lastBook. State fields are read inside invoke, so
 * changing them from outside recomposes the slot. lastBook, isExpanded and the view model are
 * fixed at construction. isPreviewShown feeds both the thumbnail's overlay argument and a second
 * element drawn over it.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.bookshelf.CameraViewModel
import app.camera.CameraBottomBarComponents
import app.export.ExportItem
import model.Book
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import x0.o0_2

/**
 * Thumbnail box of the camera bottom bar: shows the latest scan result or the last page,
 * with a progress indicator on top while the preview flag is set.
 */
class PreviewBoxContent(
    private val ui: CameraActions,
    private val isExpanded: Boolean,
    private val lastBook: Book,
    private val viewModel: CameraViewModel,
    private val lastScanResult: MutableState<ExportItem>,
    private val isPreviewShown: MutableState<Boolean>,
    private val opacity: State<Float>,
    private val lastPage: MutableState<Page>,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        Column(
            verticalArrangement = l0.i_2.e,
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
        ) {
            // The interaction source is remembered so it survives recompositions. With indication
            // = null, a tap shows no visual feedback before onClickThumbnail runs.
            Box(
                modifier = androidx.compose.foundation.layout.a_2.d(
                    androidx.compose.foundation.layout.c_2.b(Modifier, 0.2F),
                    1.0F,
                ).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { ui.onClickThumbnail() },
                ),
                contentAlignment = androidx.compose.ui.Alignment.Center,
            ) {
                if (isExpanded) {
                    CameraBottomBarComponents.ScanResultThumbnail(
                        lastExport = lastScanResult.value,
                        overlay = isPreviewShown.value,
                        opacity = opacity.value,
                    )
                } else {
                    // getScanMode() runs again on every recomposition of this box instead of being
                    // cached, and its result is passed on as modeSwitch.
                    CameraBottomBarComponents.PageThumbnail(
                        page = lastPage.value,
                        book = lastBook,
                        modeSwitch = viewModel.getScanMode(),
                        opacity = opacity.value,
                    )
                }
                // This element is emitted after the thumbnail in the same Box, so it is drawn on
                // top and centered by contentAlignment. It is removed on the next recomposition
                // after isPreviewShown turns false.
                if (isPreviewShown.value) {
                    o0_2.b(
                        wb.i_2.k(Modifier, 0.8F),
                        colorResource(2131100314),
                    )
                }
            }
        }
    }
}
