// Missing composables written from their caller (app/ui/components/FeatureScreens.kt InputSection):
// the survey's round checkbox and its colours.
package app.ui.checkbox

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** A circle filled with the checked box colour and a check mark when [checked]; a tap toggles it. */
@Composable
fun RoundCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: CheckboxColors = roundCheckboxColors(),
) {
    Box(
        modifier
            .clip(CircleShape)
            .background(if (checked) colors.checkedBoxColor else colors.uncheckedCheckmarkColor)
            .toggleable(checked, role = Role.Checkbox, onValueChange = onCheckedChange),
        contentAlignment = Alignment.Center,
    ) {
        if (checked) Icon(Icons.Filled.Check, contentDescription = null, Modifier.size(16.dp), tint = colors.checkedCheckmarkColor)
    }
}

/** Material's checkbox colours, which the caller adjusts with copy(checkmark, unchecked, checked box). */
@Composable
fun roundCheckboxColors(): CheckboxColors = CheckboxDefaults.colors()
