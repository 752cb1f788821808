/*
 * Emits several pieces of paywall UI from one composable operator and picks the branch from an
 * integer fixed at construction. The companion object holds four shared instances with kinds 0 to
 * 3, and invoke switches on that value; the else branch serves kind 3 and any other integer. Kinds
 * 0, 1 and 3 emit loose icon and text children for the enclosing layout to arrange, while kind 2
 * builds its own row with a text column and a logo.
 */
package app.budget.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.graphics.ColorUtils
import app.insets.systemBarsInset
import app.style.Colors
import app.style.HeaderTextStyles
import app.style.TextStyles
import app.style.TextStyles2
import app.style.ThemeColors

/**
 * Contents of the paywall buttons and header; [kind] selects which one is emitted.
 * [scope] is the RowScope of the button or the BoxScope of the header box.
 */
class PaywallLambda(private val kind: Int) {
    /**
     * An instance has no state beyond kind, so these four can be shared by any number of callers.
     */
    companion object {
        val CONTAINED = PaywallLambda(0)
        val BORDERLESS = PaywallLambda(1)
        val BOX_WITH_NOISE_OVERLAY = PaywallLambda(2)
        val BORDERLESS_TEXT = PaywallLambda(3)
    }

    /**
     * Because this is an operator, an instance is called like a composable function, for example
     * BORDERLESS(scope).
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // The icon description and the visible label use the same string 2132018520, and a
                // 4.dp spacer separates them.
                Icon(
                    imageVector = ImageVector.vectorResource(2131231679),
                    contentDescription = stringResource(2132018520),
                    modifier = Modifier.size(18.dp)
                )
                Spacer(Modifier.size(4.dp))
                Text(
                    text = stringResource(2132018520),
                    textAlign = TextAlign.Center,
                    style = TextStyles2.medium
                )
            }
            1 -> {
                // Text comes first, then a 20.dp trailing icon, and both take one fixed colour
                // resource rather than a themed pair.
                Text(
                    text = stringResource(2132018461),
                    color = colorResource(2131100081),
                    style = ThemeColors.emphasized(TextStyles.regular)
                )
                Icon(
                    painter = painterResource(2131231279),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colorResource(2131100081)
                )
            }
            2 -> {
                Row(Modifier.padding(horizontal = 24.dp).systemBarsInset()) {
                    // Weight 1f gives the text column whatever width is left after the logo box.
                    Column(Modifier.weight(1f)) {
                        Spacer(Modifier.size(40.dp))
                        Image(painterResource(2131231666), contentDescription = null)
                        Spacer(Modifier.size(16.dp))
                        Text(
                            text = stringResource(2132018502),
                            color = ColorUtils.themed(Colors.headline, Colors.textOnDark),
                            style = HeaderTextStyles.large
                        )
                        Spacer(Modifier.size(48.dp))
                    }
                    val logo = painterResource(2131231665)
                    val logoWidth = logo.intrinsicSize.width
                    // The box is as wide as the logo's intrinsic pixel width converted to dp; for
                    // example, 300 px at density 3 gives 100.dp. fillMaxHeight makes its height
                    // follow the row.
                    val logoWidthDp = with(LocalDensity.current) { logoWidth.toDp() }
                    // Padding comes before paint, so Crop scales the logo to fill the area inside
                    // the 16.dp vertical inset and trims any overflow.
                    Box(
                        Modifier
                            .fillMaxHeight()
                            .width(logoWidthDp)
                            .padding(horizontal = 0.dp, vertical = 16.dp)
                            .paint(logo, contentScale = ContentScale.Crop)
                    )
                }
            }
            else -> {
                // Same layout as kind 1, but with 8.dp start padding and one themed colour pair
                // for both the text and the icon tint.
                Text(
                    text = stringResource(2132018560),
                    modifier = Modifier.padding(start = 8.dp),
                    color = ColorUtils.themed(Colors.neutral, Colors.neutralInverse),
                    style = ThemeColors.emphasized(TextStyles.regular)
                )
                Icon(
                    painter = painterResource(2131231279),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ColorUtils.themed(Colors.neutral, Colors.neutralInverse)
                )
            }
        }
    }
}
