/*
 * Holds five fixed pieces of Compose row content, picks one by an integer variant, and keeps one
 * shared instance per variant in the companion object. The content lambda is built once per
 * instance and branches on variant each time it is composed, so the variant is fixed when the
 * instance is made. Variants 0 and 3 draw the same icon, a 4 dp gap and a medium label. Variants 1
 * and 2 draw small body text in the themed icon colour. Any other value, including 4, falls to a
 * medium label with no icon.
 */
package app.ui.compare

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.graphics.themeColor
import app.style.BodyText
import app.style.LabelText
import app.style.Palette
import app.style.TextStyles

/**
 * variant is read only inside content; any value outside 0 to 3 selects the else branch.
 */
class ContentLambda(val variant: Int) {
    /**
     * The RowScope receiver means this lambda can only be invoked where a RowScope is in scope,
     * such as inside a Row's content.
     */
    val content: @Composable RowScope.() -> Unit = {
        when (variant) {
            0 -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(2131231233),
                        contentDescription = null,
                        tint = themeColor(Palette.iconLight, Palette.iconDark),
                    )
                    Spacer(Modifier.size(4.dp))
                    Text(
                        text = stringResource(2132018955),
                        style = TextStyles.applyFont(LabelText.medium),
                    )
                }
            }
            1 -> {
                Text(
                    text = stringResource(2132018674),
                    style = BodyText.small,
                    color = themeColor(Palette.iconLight, Palette.iconDark),
                )
            }
            2 -> {
                Text(
                    text = stringResource(2132018343),
                    style = BodyText.small,
                    color = themeColor(Palette.iconLight, Palette.iconDark),
                )
            }
            3 -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(2131231233),
                        contentDescription = null,
                        tint = themeColor(Palette.iconLight, Palette.iconDark),
                    )
                    Spacer(Modifier.size(4.dp))
                    Text(
                        text = stringResource(2132018955),
                        style = TextStyles.applyFont(LabelText.medium),
                    )
                }
            }
            else -> {
                Text(
                    text = stringResource(2132018490),
                    style = TextStyles.applyFont(LabelText.medium),
                )
            }
        }
    }

    companion object {
        @JvmField
        val buttonContent = ContentLambda(0)

        @JvmField
        val firstMenuItemContent = ContentLambda(1)

        @JvmField
        val secondMenuItemContent = ContentLambda(2)

        @JvmField
        val secondButtonContent = ContentLambda(3)

        @JvmField
        val containedButtonContent = ContentLambda(4)
    }
}
