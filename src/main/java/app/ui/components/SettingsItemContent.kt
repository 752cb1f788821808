/*
 * Draws one selectable settings row. On the left are a PlanOptionItem check control and up to two
 * lines of label. On the right, while showPercent is set, the progress is shown as a whole
 * percentage. Tapping the control or anywhere in the padded box reports the new checked state
 * through onCheckedChange. Both are disabled while the percentage shows, and the box click has no
 * ripple because indication is null.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.style.Colors
import app.style.ThemeColors
import app.ui.option.PlanOptionItem
import app.ui.option.planOptionColors
import java.util.Locale

internal class SettingsItemContent(
    val interactionSource: MutableInteractionSource,
    val onCheckedChange: (Boolean) -> Unit,
    val checked: Boolean,
    val showPercent: Boolean,
    val progress: Float,
    val label: String
) {
    @Composable
    fun Content() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = !showPercent,
                    onClick = remember(onCheckedChange, checked) { { onCheckedChange(!checked) } }
                ),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PlanOptionItem(
                        checked = checked,
                        onCheckedChange = remember(onCheckedChange) { { onCheckedChange(it) } },
                        modifier = Modifier
                            .size(24.dp),
                        enabled = !showPercent,
                        colors = planOptionColors().copy(
                            checkedBorderColor = Colors.accent
                        )
                    )
                    // Together with the label's start padding, this leaves 16dp between control
                    // and text.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = label,
                        modifier = Modifier
                            .padding(start = 8.dp),
                        color = Colors.labelText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = ThemeColors.label.semiBold
                    )
                }
                if (showPercent) {
                    // Progress is a fraction from 0 to 1, so 0.456 becomes 45.6 and formats as
                    // 46%. Locale.US keeps ASCII digits and the same format in every locale.
                    val str = String.format(Locale.US, "%.0f", progress * 100) + "%"
                    Text(
                        text = str,
                        color =
                            if (checked) Color(0xFF30BFA5)
                            else Colors.inactiveText,
                        style = ThemeColors.subtitle.semiBold
                    )
                }
            }
        }
    }
}
