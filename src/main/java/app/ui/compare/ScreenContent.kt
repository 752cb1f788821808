/*
 * Builds the compare screen's Compose pieces: a compare button with tracked press state, a
 * dismissible tooltip, a loading chip, a start button and the top-level screen that connects them
 * to callbacks. CompareScreenContent owns a pressed flag and a zoom state sized from the layout
 * image. It passes both, with the callbacks, to CompareScreenBody inside ScreenTheme. It calls the
 * compare callback when the pressed flag turns true. CompareButton sets a flag of the same type on
 * press down and clears it on release or cancel, and its own onClick does nothing.
 */
package app.ui.compare

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import app.common.AppButton
import app.graphics.themeColor
import app.style.BodyText
import app.style.LabelText
import app.style.Palette
import app.style.TextStyles
import app.ui.content.AppButtons
import app.ui.content.CompareScreenBody
import app.ui.content.ScreenTheme
import app.util4.rememberZoomState

@JvmField
val ZERO: Int = 0

// Gray placeholder image
private val placeholderImage = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888)
    .apply { eraseColor(-7829368) }
    .asImageBitmap()

/**
 * Draws a pill-shaped 40 dp button and reports through isPressed whether it is being held down, so
 * callers react to the flag and not to a click.
 */
@Composable
fun CompareButton(isPressed: MutableState<Boolean>) {
    val interactionSource = remember { MutableInteractionSource() }
    // Mirrors the button's press state into isPressed
    LaunchedEffect(null) {
        // collect suspends for as long as the effect lives; the null key starts it once when the
        // button enters composition, and recomposition does not restart it.
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> isPressed.value = true
                is PressInteraction.Release, is PressInteraction.Cancel -> isPressed.value = false
            }
        }
    }
    // An int argument is a percentage of the corner size, so 100 gives fully rounded ends.
    val shape = RoundedCornerShape(100)
    val colors = ButtonDefaults.buttonColors(
        containerColor = themeColor(Palette.buttonLight, Palette.buttonDark),
        contentColor = themeColor(Palette.buttonDark, Palette.buttonTextDark),
        disabledContainerColor = themeColor(Palette.chipLight, Palette.chipDark),
        disabledContentColor = themeColor(Palette.chipTextLight, Palette.chipTextDark),
    )
    val contentPadding = PaddingValues(horizontal = 12.dp)
    val modifier = Modifier.height(40.dp)
    // onClick does nothing; a tap only has an effect through the press state gathered above from
    // the shared interactionSource.
    AppButton(
        onClick = {},
        modifier = modifier,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        content = ScreenContentSlots.compareButtonContent,
    )
}

/**
 * Shows a centred tooltip with an icon, a text and a close button above a tinted arrow, and asks
 * to be dismissed on its own when shouldDismiss is set.
 */
@Composable
fun CompareTooltip(visible: Boolean, shouldDismiss: Boolean, onDismissRequest: () -> Unit) {
    if (visible && shouldDismiss) {
        // The Unit key makes onDismissRequest run once when visible and shouldDismiss first both
        // hold; it runs again only after that condition turns false and then true again.
        LaunchedEffect(Unit) {
            onDismissRequest()
        }
    }
    if (visible) {
        Column(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val tooltipColor = themeColor(Palette.buttonTextDark, Palette.tooltipDark)
            Row(
                modifier = Modifier
                    .background(tooltipColor, RoundedCornerShape(8.dp))
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(painter = painterResource(2131231293), contentDescription = null)
                Spacer(Modifier.size(4.dp))
                Text(
                    text = stringResource(2132018571),
                    color = colorResource(2131100336),
                    style = TextStyles.applyFont(BodyText.small),
                )
                Spacer(Modifier.size(4.dp))
                // The close button calls the same onDismissRequest as the automatic path, so
                // callers get one callback for both ways of dismissing.
                IconButton(
                    onClick = { onDismissRequest() },
                    modifier = Modifier.size(20.dp),
                    content = ScreenContentSlots.tooltipIconButtonContent,
                )
            }
            // Arrow below the tooltip body, tinted like the body
            val arrow = painterResource(2131231763)
            Image(
                painter = arrow,
                contentDescription = null,
                colorFilter = ColorFilter.tint(themeColor(Palette.buttonTextDark, Palette.tooltipDark)),
            )
            // Leaves 8 dp between the arrow and whatever follows it in the parent.
            Spacer(Modifier.size(8.dp))
        }
    }
}

/**
 * Top-level compare screen that forwards its state and callbacks to CompareScreenBody under
 * ScreenTheme(true).
 */
@Composable
fun CompareScreenContent(
    modifier: Modifier = Modifier,
    layoutData: CompareLayoutData,
    onClickCompareButton: () -> Unit,
    onTooltipDismissRequest: () -> Unit,
    onClickStartButton: () -> Unit,
) {
    val image = layoutData.image
    // Any non-null result counts as present.
    val hasResult = layoutData.result != null
    // Remembered so the flag survives recomposition; it starts as false.
    val isPressed = remember { mutableStateOf(false) }
    val zoomState = rememberZoomState()
    // Reassigned on every recomposition from the image's pixel size, so a 400 by 500 image gives
    // Size(400f, 500f) and the zoom bounds follow the current image.
    zoomState.contentSize = Size(image.width.toFloat(), image.height.toFloat())
    // Restarts each time the flag changes but acts only when the flag becomes true, so each press
    // calls onClickCompareButton once and a release calls nothing.
    LaunchedEffect(isPressed.value) {
        if (isPressed.value) {
            onClickCompareButton()
        }
    }
    ScreenTheme(true) {
        CompareScreenBody(
            modifier,
            zoomState,
            hasResult,
            layoutData,
            isPressed,
            onClickStartButton,
            onTooltipDismissRequest,
        )
    }
}

/**
 * A 40 dp rounded chip holding a 15 dp spinner and a label, the same height as the compare button.
 */
@Composable
fun LoadingIndicator() {
    Row(
        modifier = Modifier
            .height(40.dp)
            .background(themeColor(Palette.chipLight, Palette.chipDark), RoundedCornerShape(200.dp))
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(15.dp),
            color = themeColor(Palette.progressLight, Palette.progressDark),
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.size(4.dp))
        Text(
            text = stringResource(2132019133),
            style = TextStyles.applyFont(LabelText.medium),
            color = themeColor(Palette.chipTextLight, Palette.chipTextDark),
        )
    }
}

@Composable
fun StartButton(onClick: () -> Unit) {
    // Wraps onClick so the caller's function runs on each tap; the button's content comes from
    // ScreenContentSlots.
    AppButtons.Contained(
        onClick = { onClick() },
        content = ScreenContentSlots.startButtonContent,
    )
}
