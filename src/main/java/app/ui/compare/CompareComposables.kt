/*
 * Draws a comparison view: a zoomable "before" image and, once an "after" image exists, a hint
 * bubble above a pill-shaped button. The button's press state is shared with the layout through a
 * `MutableState<Boolean>`: `CompareCard` writes it from press interactions, and
 * `CompareTooltipLayout` reads it to hide the hint and to call `onClickCompareButton` when a press
 * begins. `CompareHint` can also request its own dismissal, and `EmptyMessage` draws a separate
 * rounded status pill with a spinner and text.
 */
package app.ui.compare

import android.graphics.Bitmap
import android.graphics.Color
import android.support.v4.media.session.a_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.graphics.themedColor
import app.style.BodySize
import app.style.Colors
import app.style.LabelSize
import app.style.TextStyles
import app.widget.AppButton
import app.zoom.rememberZoomState
import app.zoom.zoomable
import com.valnotix.livedewarp.R

/**
 * Built once when the file loads: a 400 by 500 ARGB bitmap filled with grey, shared by every
 * caller.
 */
private val placeholderBitmap: Bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888).apply {
    eraseColor(Color.GRAY)
}

/**
 * Compose image form of `placeholderBitmap`, created once alongside it.
 */
private val placeholderImage = placeholderBitmap.asImageBitmap()

@Composable
fun CompareCard(
    state: MutableState<Boolean>
) {
    // Remembered so the same source survives recomposition; the button and the collector below
    // must share one instance, or presses would never reach `state`.
    val interactionSource = remember { MutableInteractionSource() }
    // Mirrors the button's press interactions into the given state.
    LaunchedEffect(null) {
        // The collect call suspends while the card stays composed. `Release` and `Cancel` both
        // reset the state, so a gesture that ends without a release still clears the flag.
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> state.value = true
                is PressInteraction.Release, is PressInteraction.Cancel -> state.value = false
            }
        }
    }
    // Clicks do nothing here, since only the press state matters. The remembered lambda keeps one
    // instance across recompositions.
    val clickCallback: () -> Unit = remember { {} }
    // An `Int` passed to `RoundedCornerShape` is a percentage, so 100 gives fully rounded pill
    // ends at any width.
    AppButton(
        onClick = clickCallback,
        modifier = Modifier.height(40.dp),
        interactionSource = interactionSource,
        shape = RoundedCornerShape(100),
        colors = ButtonDefaults.buttonColors(
            containerColor = themedColor(Colors.primaryLight, Colors.primaryDark),
            contentColor = themedColor(Colors.primaryDark, Colors.secondaryLight),
            disabledContainerColor = themedColor(Colors.surfaceLight, Colors.surfaceDark),
            disabledContentColor = themedColor(Colors.onSurfaceLight, Colors.onSurfaceDark)
        ),
        contentPadding = PaddingValues(
            horizontal = 12.dp,
            vertical = 2.dp
        )
    ) {}
}

const val defaultIndex = 0

@Composable
fun CompareTooltipLayout(
    modifier: Modifier = Modifier,
    layoutData: HandwritingRemovalLayoutData,
    onClickCompareButton: () -> Boolean,
    onTooltipDismissRequest: () -> Unit
) {
    // A null `afterImageBitmap` means there is no result yet, so the hint and the compare button
    // stay hidden.
    val hasResult = layoutData.afterImageBitmap != null
    val isPressed = remember { mutableStateOf(false) }
    val zoomState = rememberZoomState()
    // Reassigned on every recomposition from the before bitmap, so the zoom bounds follow its
    // pixel size; for example, a 400 by 500 bitmap gives `Size(400f, 500f)`.
    zoomState.contentSize = Size(
        layoutData.beforeImageBitmap.width.toFloat(),
        layoutData.beforeImageBitmap.height.toFloat()
    )
    // Keyed on the pressed value, so the effect restarts on each change. It calls the callback
    // only when the value turns true; the restart on release does nothing.
    LaunchedEffect(isPressed.value) {
        if (isPressed.value) onClickCompareButton()
    }
    a_2.d(true) {
        Box(modifier = modifier) {
            Image(
                bitmap = layoutData.beforeImageBitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().zoomable(zoomState)
            )
            if (hasResult) {
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The hint shows only while the button is not pressed. `autoDismiss` is false,
                    // so only its close button dismisses it.
                    CompareHint(!isPressed.value, false, onTooltipDismissRequest)
                    CompareCard(isPressed)
                }
            }
        }
    }
}

@Composable
fun CompareHint(showTooltip: Boolean, autoDismiss: Boolean, onClose: () -> Unit) {
    // `LaunchedEffect(Unit)` runs `onClose` once, when this branch enters composition, and not
    // again while it stays composed. Whether the hint then disappears depends on what the caller
    // does in `onClose`.
    if (showTooltip && autoDismiss) {
        LaunchedEffect(Unit) {
            onClose()
        }
    }
    if (showTooltip) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .background(
                        themedColor(Colors.secondaryLight, Colors.secondaryDark),
                        RoundedCornerShape(8.dp)
                    )
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(2131231293),
                    contentDescription = null
                )
                Spacer(Modifier.size(4.dp))
                Text(
                    text = stringResource(id = R.string.tutorial_mapped_by),
                    color = colorResource(2131100336),
                    style = TextStyles.of(LabelSize.Medium)
                )
                Spacer(Modifier.size(4.dp))
                // A 20dp tap target that requests dismissal through the same `onClose` callback.
                IconButton(onClick = { onClose() }, modifier = Modifier.size(20.dp)) {}
            }
            // Arrow below the tooltip bubble, tinted like the bubble.
            Image(
                painter = painterResource(2131231763),
                contentDescription = null,
                colorFilter = ColorFilter.tint(themedColor(Colors.secondaryLight, Colors.secondaryDark))
            )
            // Keeps 8dp between the arrow and whatever the caller places below this column.
            Spacer(Modifier.size(8.dp))
        }
    }
}

@Composable
fun EmptyMessage() {
    // The 200dp corner radius is more than half the 40dp height, so both ends are fully round.
    Row(
        modifier = Modifier
            .height(40.dp)
            .background(
                themedColor(Colors.surfaceLight, Colors.surfaceDark),
                RoundedCornerShape(200.dp)
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A small indeterminate spinner, 15dp with a 2dp stroke, sized to sit beside small body
        // text inside the 40dp pill.
        CircularProgressIndicator(
            modifier = Modifier.size(15.dp),
            color = themedColor(Colors.progressLight, Colors.progressDark),
            strokeWidth = 2.dp
        )
        Spacer(Modifier.size(4.dp))
        Text(
            text = stringResource(id = R.string.analyze_failure),
            color = themedColor(Colors.onSurfaceLight, Colors.onSurfaceDark),
            style = TextStyles.of(BodySize.Small)
        )
    }
}
