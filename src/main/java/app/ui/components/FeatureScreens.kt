/*
 * Provides the Compose pieces of a feature survey: a vote list built from a fixed table of
 * candidates, a text input with an anonymous checkbox and a submit button, a selectable chip-like
 * row with an optional progress bar, and a screen wrapper. SurveyScreen reads the dark-mode
 * setting, collects state from SurveyViewModel, sets the status bar icon style and hands
 * everything to SurveyScreenContent inside AppTheme. VotingSection renders each featureItems entry
 * through FilterChipLikeButton and reports a tap through three callbacks in a fixed order.
 * blendWithBackground flattens a translucent color onto white.
 */
package app.ui.components

import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import app.R
import app.bookshelf.SurveyViewModel
import app.bookshelf.VoteItemData
import options.DarkMode as DarkModeOption
import app.settings.AppSettings as ThemeSettings
import theme.AppTypography
import theme.AppColors as Colors
import theme.regular
import theme.semiBold
import palette.themedColor as dayNightColor
import app.ui.checkbox.RoundCheckbox
import app.ui.checkbox.roundCheckboxColors
import app.ui.theme.AppTheme
import app.ui.theme.ProvideIndicationTheme
import util.DeviceUtils as LocaleHelper
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Feature candidates offered in the vote, keyed by feature id.
val featureItems: Map<String, VoteItemData> = mapOf(
    "device_sync" to VoteItemData("??? ??", Random.nextInt(1000), false),
    "auto_backup" to VoteItemData("?? ??", Random.nextInt(1000), false),
    "filter_adjustments" to VoteItemData("?? (?? ??, ?? ??, ?? ? ???)", Random.nextInt(1000), false),
    "insert_page_in_folder" to VoteItemData("?? ? ??? ?? ??", Random.nextInt(1000), false),
    "nested_folders" to VoteItemData("?? ? ??", Random.nextInt(1000), false),
    "pin_frequently_used_folders" to VoteItemData("?? ?? ?? ??", Random.nextInt(1000), false),
    "scan_area_selection" to VoteItemData("?? ?? ??", Random.nextInt(1000), false),
    "batch_crop" to VoteItemData("?? ??? (??)", Random.nextInt(1000), false),
    "handwriting_notes" to VoteItemData("?? (???, ?? ??)", Random.nextInt(1000), false),
    "table_to_excel" to VoteItemData("?? ??? ? ?? ??? ??", Random.nextInt(1000), false),
    "ai_problem_solving" to VoteItemData("AI ?? ??", Random.nextInt(1000), false),
    "document_management" to VoteItemData("?? ?? ??", Random.nextInt(1000), false)
)

/**
 * Rows follow the map's insertion order. A tap does nothing while enabled is false or while the
 * entry's stored isSelected is true. The Boolean that FilterChipLikeButton passes to onClick is
 * ignored, and progress is always reported as true for the tapped id. All three callbacks run in
 * one coroutine launched in the caller's scope, so onVoteStart, onVoteProgress and onVoteDone fire
 * in that order and only after the click handler has returned.
 */
@Composable
fun VotingSection(
    enabled: Boolean,
    scope: CoroutineScope,
    onVoteStart: () -> Unit,
    onVoteProgress: (String, Boolean) -> Unit,
    onVoteDone: () -> Unit
) {
    Box(modifier = Modifier.padding(horizontal = 16.dp)) {
        ProvideIndicationTheme {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                featureItems.forEach { (id, data) ->
                    FilterChipLikeButton(
                        text = data.title,
                        isSelected = data.isSelected,
                        onClick = {
                            if (enabled && !data.isSelected) {
                                // The callbacks are plain non-suspending lambdas, so nothing can
                                // interleave between them inside this coroutine; an exception in
                                // one skips the callbacks after it.
                                scope.launch {
                                    onVoteStart()
                                    onVoteProgress(id, true)
                                    onVoteDone()
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * title, isAnonymous and the focus flag live in remember, so they survive recomposition but not
 * recreation of the composition. Submitting passes the text exactly as typed, including an empty
 * string, and clears neither field.
 */
@Composable
fun InputSection(
    onSubmit: (String, Boolean) -> Unit
) {
    var title by remember { mutableStateOf("") }
    var isAnonymous by remember { mutableStateOf(false) }
    var isTitleFocused by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // This Box draws the visible 1 dp rounded frame, which turns accent while the field has
        // focus. isTitleFocused is written by the field's onFocusChanged below and read here on
        // the next recomposition.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    1.dp,
                    if (isTitleFocused) Colors.accent else dayNightColor(Colors.border, Colors.borderDark),
                    RoundedCornerShape(16.dp)
                )
                .background(Color.Transparent, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // focusedBorderColor is transparent, so while the field is focused only the outer Box
            // frame shows.
            OutlinedTextField(
                value = title,
                onValueChange = { title = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { isTitleFocused = it.isFocused },
                textStyle = LocalTextStyle.current.copy(fontSize = 16.sp),
                trailingIcon = {
                    if (isTitleFocused && title.isNotEmpty()) {
                        // The clear button shows only while the field is focused and non-empty;
                        // setting title to "" removes it on the next recomposition.
                        IconButton(onClick = { title = "" }) {
                            Icon(Icons.Filled.Clear, contentDescription = null)
                        }
                    }
                },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = dayNightColor(Colors.textPrimary, Colors.textPrimaryDark),
                    cursorColor = Colors.accent,
                    focusedBorderColor = Color.Transparent
                )
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .align(Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Together with the matching weighted Spacer at the end of the Row, this centers the
            // checkbox and both labels horizontally.
            Spacer(modifier = Modifier.weight(1f))
            RoundCheckbox(
                checked = isAnonymous,
                onCheckedChange = { isAnonymous = it },
                modifier = Modifier.size(24.dp),
                colors = roundCheckboxColors().copy(
                    Colors.checkmark,
                    dayNightColor(Colors.checkboxUnchecked, Colors.checkboxUncheckedDark),
                    Colors.accent
                )
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Both labels come from string resources given as raw integer ids: the first uses the
            // semibold accent style, the second the regular secondary style.
            Text(
                stringResource(2132017788),
                modifier = Modifier.padding(start = 4.dp),
                color = dayNightColor(Colors.accent, Colors.accentDark),
                style = AppTypography.label.semiBold
            )
            Text(
                stringResource(2132017786),
                modifier = Modifier.padding(start = 4.dp),
                color = dayNightColor(Colors.textSecondary, Colors.textSecondaryDark),
                style = AppTypography.label.regular
            )
            Spacer(modifier = Modifier.weight(1f))
        }

        Spacer(modifier = Modifier.height(24.dp))

        ProvideIndicationTheme {
            Button(
                onClick = { onSubmit(title, isAnonymous) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.submit))
            }
        }
    }
}

/**
 * The component holds no selection state of its own. It draws whatever isSelected it is given and
 * reports !isSelected on click, so the caller decides the new state. The background animates
 * linearly over 150 ms between a fixed color at 20% alpha when selected and white at 70% alpha
 * otherwise. progress is only drawn when showProgress is true, as a fraction in 0..1.
 */
@Composable
fun FilterChipLikeButton(
    text: String,
    isSelected: Boolean,
    showProgress: Boolean = false,
    progress: Float = 0f,
    onClick: (Boolean) -> Unit = {}
) {
    // With indication = null, this interaction source produces no ripple or press highlight, so
    // the background color change is the only visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val backgroundColor by animateColorAsState(
        targetValue = if (isSelected) {
            Color(0xFF30BFA5).copy(alpha = 0.2f)
        } else {
            Color.White.copy(alpha = 0.7f)
        },
        animationSpec = tween(durationMillis = 150, easing = LinearEasing),
        label = "backgroundColor"
    )

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        color = backgroundColor
    ) {
        // clickable comes before padding, so the 16 dp inner padding is part of the touch target.
        // The horizontal padding on the Surface is not.
        Column(
            modifier = Modifier
                .clickable(interactionSource = interactionSource, indication = null) { onClick(!isSelected) }
                .padding(16.dp)
        ) {
            Text(text)
            if (showProgress) {
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * In inspection mode, such as a preview, the theme setting and the window are never read, and the
 * screen renders in light theme.
 */
@Composable
fun SurveyScreen(
    viewModel: SurveyViewModel,
    isVote: Boolean = false,
    onBack: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val view = LocalView.current
    val isInspection = LocalInspectionMode.current
    // Only DARK_MODE_ON yields a dark theme; any other option value gives false. The value is not
    // remembered, so the setting is re-read on every recomposition of SurveyScreen.
    val isDarkTheme = if (!isInspection) {
        ThemeSettings.getDarkModeOption() == DarkModeOption.DARK_MODE_ON
    } else {
        false
    }
    val listState = rememberLazyListState()
    // Calling collectAsState without an initial value requires voteItems and selectedIds to be
    // StateFlows, so they start at their current values.
    val voteItems by viewModel.voteItems.collectAsState()
    val selectedIds by viewModel.selectedIds.collectAsState()
    // isSubmitting is collected with an explicit initial value, so it reads false until its first
    // emission.
    val isSubmitting by viewModel.isSubmitting.collectAsState(initial = false)
    val title = if (isVote) {
        stringResource(2132017792)
    } else {
        stringResource(2132017802)
    }
    val context = LocalContext.current
    // The locale is looked up again only when the Context instance changes.
    val locale: Locale = remember(context) { LocaleHelper.getLocale(context) }

    if (!isInspection) {
        // LocalActivity can be null when there is no hosting activity, and the safe calls then
        // skip the status bar update.
        val window = LocalActivity.current?.window
        // Keyed on Unit, the effect runs once per entry into composition and keeps the isDarkTheme
        // value it captured then.
        LaunchedEffect(Unit) {
            // Match the status bar icons to the chosen theme
            window?.let {
                // A true value asks for dark icons on a light bar, so the light theme gets dark
                // icons and the dark theme gets light ones.
                WindowCompat.getInsetsController(it, view).isAppearanceLightStatusBars = !isDarkTheme
            }
        }
    }

    // AppTheme receives the same isDarkTheme as the status bar code, so the content colors and the
    // icon style come from one reading of the setting.
    AppTheme(darkTheme = isDarkTheme) {
        SurveyScreenContent(
            listState = listState,
            isVote = isVote,
            title = title,
            isSubmitting = isSubmitting,
            scope = scope,
            viewModel = viewModel,
            locale = locale,
            selectedIds = selectedIds,
            voteItems = voteItems,
            context = context,
            onBack = onBack
        )
    }
}

/**
 * Composites the color over opaque white with c * a + 1 * (1 - a) per channel. For example,
 * 0xFF30BFA5 at alpha 0.2 becomes red 0.188 * 0.2 + 0.8 ≈ 0.838, green 0.749 * 0.2 + 0.8 ≈ 0.950
 * and blue 0.647 * 0.2 + 0.8 ≈ 0.929. Alpha 0 gives white, and alpha 1 returns the channels
 * unchanged.
 */
fun Color.blendWithBackground(): Color {
    val background = Color.White
    val alpha = this.alpha
    return Color(
        red = this.red * alpha + background.red * (1 - alpha),
        green = this.green * alpha + background.green * (1 - alpha),
        blue = this.blue * alpha + background.blue * (1 - alpha),
        alpha = 1f // The final blended color is opaque
    )
}
