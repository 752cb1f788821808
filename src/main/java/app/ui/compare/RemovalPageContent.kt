/*
 * Builds the comparison page as a full-screen box with a background, the photo centered in
 * ProductSource, and an action area 24 dp above the bottom. The photo comes from PhotoBoxContent
 * with kind 0, so layoutData must be the handwriting removal data. showTooltip lets the after
 * image appear and also swaps the bottom area from result actions to the tooltip and slider cards.
 * tooltipVisibleState is shared: while it is true the after image stays hidden, and it is also
 * read as the tooltip's visibility.
 */
package app.ui.compare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fling.ProgressIndicatorState
import app.style.Colors
import com.valnotix.livedewarp.system.migration.ProductSource

private class RemovalPageContent(
    private val modifier: Modifier,
    private val onBack: ProgressIndicatorState,
    private val showTooltip: Boolean,
    private val layoutData: HandwritingRemovalLayoutData,
    private val tooltipVisibleState: MutableState<Boolean>,
    private val onTooltipDismiss: () -> Unit,
    private val loadingState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = modifier.fillMaxSize().background(
                Y0.p_2.g(Colors.shade27, Colors.shade25)
            ),
            contentAlignment = Alignment.TopStart,
        ) {
            ProductSource(
                modifier = Modifier.align(Alignment.Center),
                onBack = onBack,
                removeTooltip = false,
                onRemoveTooltipChange = null,
            ) {
                PhotoBoxContent(
                        kind = 0,
                        showAfterImage = showTooltip,
                        loadedState = tooltipVisibleState,
                        layoutData = layoutData,
                    ).run { invoke() }
            }
            Box(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Without the tooltip, only CompareResultActions is drawn and the rest of the Box
                // content is skipped.
                if (!showTooltip) {
                    CompareResultActions()
                    return@Box
                }
                val loaded = layoutData.isTooltipVisible
                val visible = tooltipVisibleState.value
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The wrapper is keyed on onTooltipDismiss, so the same lambda instance is
                    // reused across recompositions until a different callback arrives.
                    val onDismiss = remember(onTooltipDismiss) { { onTooltipDismiss() } }
                    CompareTooltipCard(loaded = loaded, tooltipVisible = visible, onTooltipDismiss = onDismiss)
                    // The slider card receives the MutableState itself rather than its current
                    // value.
                    CompareSliderCard(sliderVisible = loadingState)
                }
            }
        }
    }
}
