/*
 * Shows one centered, caption-styled button label inside a row, taking the primary or secondary
 * string resource from the layout data according to an integer kind.
 */
package app.ui.compare

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.style.TextStyles

private class ButtonLabelContent(
    private val data: FeatureRestrictionLayoutData,
    private val kind: Int,
) {
    @Composable
    operator fun RowScope.invoke() = when (kind) {
        0 -> Text(
            stringResource(data.primaryButtonLabelRes),
            textAlign = TextAlign.Center,
            style = TextStyles.captionStyle,
        )
        else -> Text(
            stringResource(data.secondaryButtonLabelRes),
            textAlign = TextAlign.Center,
            style = TextStyles.captionStyle,
        )
    }
}
