/*
 * Builds the camera menu popup and the row and tile composables its entries are made from.
 * cameraMenuPopup turns CameraViewModel LiveData flags into Compose State objects and hands them
 * to MenuColumn inside a wrapper call, so MenuColumn reads their current values. The other
 * functions are reusable entry layouts: a titled row with an optional New or premium mark and
 * optional switch, icon-and-label rows that grey out when disabled, a label that re-breaks itself
 * once it wraps, a premium row with a direction-aware arrow, and an icon stacked over text. Text
 * and icon colours go through themedColor, which takes a light and a dark variant.
 */
package app.camera.menu

import android.support.v4.media.session.a_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bookshelf.CameraViewModel
import colors.themedColor
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.CameraMenuPopupHandler
import components.PlanSwitch
import java.util.regex.Pattern
import theme.AppColors
import theme.AppTypography
import theme.emphasized

/**
 * Shared 8dp rounded shape, used as the background shape of the small premium mark in
 * menuItemWithBadge.
 */
val premiumBadgeShape: RoundedCornerShape = RoundedCornerShape(8.dp)

/**
 * Each LiveData is observed with observeAsState, so the popup recomposes when any of them emits,
 * and the initial value is shown until the first emission. The State objects themselves are passed
 * on rather than their values, so the reads happen inside MenuColumn.
 */
@Composable
fun cameraMenuPopup(
    viewModel: CameraViewModel = viewModel(),
    isLite: Boolean,
    handler: CameraMenuPopupHandler,
    alignment: Alignment,
    onDismiss: () -> Unit,
) {
    val isPremium = viewModel.isPremiumUser.observeAsState(initial = false)
    val pptpBadge = viewModel.pptpBadgeLiveData.observeAsState(initial = true)
    val recentCount = viewModel.recentCountLive.observeAsState(initial = true)
    viewModel.menuVisibleLive.observeAsState(initial = true)
    val lockSource = viewModel.lockSourceLive2.observeAsState(initial = false)
    val captureState = viewModel.captureStateLive.observeAsState(initial = false)
    val highlight = viewModel.highlightLive.observeAsState(initial = true)
    val busy = viewModel.busyLive.observeAsState(initial = false)

    a_2.d(true) {
        MenuColumn(
            isLite = isLite,
            alignment = alignment,
            onDismiss = onDismiss,
            handler = handler,
            isPremium = isPremium,
            highlight = highlight,
            pptpBadge = pptpBadge,
            recentCount = recentCount,
            lockSource = lockSource,
            captureState = captureState,
            busy = busy,
        )
    }
}

/**
 * The badge parameter is tri-state: null means no switch is drawn and a row tap runs icon(), while
 * a non-null value draws a PlanSwitch and a row tap calls onClick with the inverted value. For
 * example, badge = true gives onClick(false), the same value the switch itself would report. clip
 * comes before clickable so the press ripple follows the rounded corners, and padding comes after
 * it so the padding is part of the touch area.
 */
@Composable
fun menuItemWithBadge(
    modifier: Modifier,
    title: String,
    subtitle: String,
    badge: Boolean?,
    onClick: (Boolean) -> Unit = {},
    showNew: Boolean = false,
    showPremium: Boolean = false,
    icon: () -> Unit = {},
) {
    Row(
        modifier =
            modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = { if (badge != null) onClick(!badge) else icon() })
                .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take the width left over, which keeps the switch pinned
        // to the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    color = themedColor(AppColors.textPrimary, AppColors.textPrimaryDark),
                    maxLines = 2,
                    style = AppTypography.body.emphasized(),
                )
                // showNew takes precedence, so at most one mark appears even when both flags are
                // true.
                if (showNew) {
                    Image(
                        painter = painterResource(R.drawable.ic_menu_new),
                        contentDescription = "New",
                    )
                } else if (showPremium) {
                    // A 16dp box around a centred 12dp image leaves a 2dp ring of background on
                    // each side. This background colour is fixed rather than picked by
                    // themedColor.
                    Box(
                        modifier =
                            Modifier
                                .size(16.dp)
                                .background(AppColors.textDisabledDark, premiumBadgeShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_menu_pro),
                            contentDescription = "Premium exclusive",
                            modifier = Modifier.size(12.dp),
                        )
                    }
                }
            }
            Text(
                text = subtitle,
                color = themedColor(AppColors.textSecondary, AppColors.textSecondaryDark),
                maxLines = 2,
                style = AppTypography.caption,
            )
        }
        // The switch passes its new checked state straight to onClick, matching what a tap on the
        // row sends.
        if (badge != null) {
            PlanSwitch(checked = badge, onCheckedChange = { onClick(it) })
        }
    }
}

/**
 * enabled drives both clickable and the colours: a disabled row ignores taps, and its icon and
 * text switch to the disabled colour pair. The icon has no content description because the label
 * beside it carries the text.
 */
@Composable
fun iconLabelItem(
    modifier: Modifier,
    icon: () -> Unit,
    imageVector: ImageVector,
    label: String,
    enabled: Boolean,
) {
    Row(
        modifier =
            modifier
                .clickable(
                    enabled = enabled,
                    onClick = { icon() },
                )
                .padding(horizontal = 8.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon tint and text colour use the same enabled and disabled pairs, so the icon and label
        // always change state together.
        val iconTint =
            if (enabled) {
                themedColor(AppColors.textPrimary, AppColors.textPrimaryDark)
            } else {
                themedColor(AppColors.textDisabled, AppColors.textDisabledDark)
            }
        Icon(imageVector = imageVector, contentDescription = null, tint = iconTint)
        val style = AppTypography.body.emphasized()
        val textColor =
            if (enabled) {
                themedColor(AppColors.textPrimary, AppColors.textPrimaryDark)
            } else {
                themedColor(AppColors.textDisabled, AppColors.textDisabledDark)
            }
        Text(text = label, color = textColor, maxLines = 2, style = style)
    }
}

/**
 * Lays out in two passes. The first composition shows the label unchanged with lineCount at 1.
 * onTextLayout then stores the measured line count, and if the label wrapped, the recomposition
 * inserts a newline after each separator. For example, "Scan document" that wraps becomes "Scan
 * \ndocument", so the break falls at a word boundary instead of mid-word. The count is held in
 * remember, so it survives recompositions.
 */
@Composable
fun iconItemWithLineBreaks(
    modifier: Modifier,
    icon: () -> Unit,
    imageVector: ImageVector,
    label: String,
    enabled: Boolean,
) {
    Row(
        modifier =
            modifier
                .clickable(
                    enabled = enabled,
                    onClick = { icon() },
                )
                .padding(horizontal = 8.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val iconTint =
            if (enabled) {
                themedColor(AppColors.textPrimary, AppColors.textPrimaryDark)
            } else {
                themedColor(AppColors.textDisabled, AppColors.textDisabledDark)
            }
        Icon(imageVector = imageVector, contentDescription = null, tint = iconTint)

        // Starts at 1 so the first pass renders the raw label before any measurement exists.
        var lineCount by remember { mutableIntStateOf(1) }

        // Once the label wraps, break it at separators and whitespace instead
        val adjustedLabel =
            if (lineCount != 1) {
                // The group captures either the "・" mark or a run of whitespace, and "$1\n" puts
                // the captured text back followed by a newline. A run of several spaces counts as
                // one match and gets a single newline.
                val pattern = Pattern.compile("(・|\\s+)")
                val matcher = pattern.matcher(label)
                matcher.replaceAll("$1\n")
            } else {
                label
            }

        val style = AppTypography.body.emphasized()
        val textColor =
            if (enabled) {
                themedColor(AppColors.textPrimary, AppColors.textPrimaryDark)
            } else {
                themedColor(AppColors.textDisabled, AppColors.textDisabledDark)
            }
        Text(
            text = adjustedLabel,
            color = textColor,
            maxLines = 2,
            onTextLayout = { lineCount = it.lineCount },
            style = style,
        )
    }
}

/**
 * Draws a 1dp horizontal line in the themed divider colour.
 */
@Composable
fun loadingIndicator() {
    Divider(
        color = themedColor(AppColors.divider, AppColors.dividerDark),
        thickness = 1.dp,
    )
}

/**
 * The text's weight(1f) pushes the arrow to the trailing edge.
 */
@Composable
fun premiumExclusiveItem(
    modifier: Modifier,
    icon: () -> Unit,
) {
    Row(
        modifier =
            modifier
                .clickable(onClick = { icon() })
                .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_menu_pro),
            contentDescription = "Premium exclusive",
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(R.string.limit_unlimited_short),
            modifier = Modifier.weight(1f),
            color = themedColor(AppColors.textPrimary, AppColors.textPrimaryDark),
            style = AppTypography.body.emphasized(),
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The arrow drawable is chosen from the layout direction, so it points toward the trailing
        // side in both left-to-right and right-to-left layouts. The when covers both
        // LayoutDirection values, so it needs no else branch.
        val arrow =
            when (LocalLayoutDirection.current) {
                LayoutDirection.Ltr -> ImageVector.vectorResource(R.drawable.ic_arrow_right)
                LayoutDirection.Rtl -> ImageVector.vectorResource(R.drawable.ic_arrow_left)
            }
        Icon(
            imageVector = arrow,
            contentDescription = null,
            tint = themedColor(AppColors.textPrimary, AppColors.textPrimaryDark),
        )
    }
}

/**
 * Stacks a centred icon above its label in a column. Unlike the row variants, it has no enabled
 * flag, so it always responds to taps, and the label uses the plain body style rather than the
 * emphasized one.
 */
@Composable
fun iconTextItem(
    modifier: Modifier,
    icon: () -> Unit,
    imageVector: ImageVector,
    label: String,
) {
    Column(
        modifier =
            modifier
                .clickable(onClick = { icon() })
                .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = null,
            tint = themedColor(AppColors.textPrimary, AppColors.textPrimaryDark),
        )
        Text(
            text = label,
            color = themedColor(AppColors.textPrimary, AppColors.textPrimaryDark),
            maxLines = 2,
            style = AppTypography.body,
        )
    }
}
