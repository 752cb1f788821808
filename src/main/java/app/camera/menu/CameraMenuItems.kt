// Missing from the tree, written from CameraMenuPopupContent, the camera's options popup: the
// rows and buttons it is made of, in the forms it calls them (app/camera/menu/CameraMenuKt.kt, out,
// holds another version's rows under the same names). Colours follow app.theme.ColorTheme.
package app.camera.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTheme
import app.theme.rememberColor
import com.valnotix.livedewarp.R

/** Shape of the popup's tappable items (their ripple is clipped to it). */
val MenuItemShape: Shape = RoundedCornerShape(8.dp)

/** The gap between two groups of the popup. */
@Composable
fun menuPadding() {
    Spacer(Modifier.height(4.dp))
}

@Composable
private fun textColor(enabled: Boolean) =
    if (enabled) rememberColor(ColorTheme.menuText, ColorTheme.menuTextDark)
    else rememberColor(ColorTheme.menuTextDisabled, ColorTheme.menuTextDisabledDark)

/**
 * A row with a title and a description: an on/off switch when [onToggleOnOff] is given (the row
 * toggles [isToggled]), else a plain action [onClick]. While [isEnabledToToggle] is false the row
 * is greyed out and takes no taps; it is not shown at all while [isVisible] is false.
 */
@Composable
fun menuItemWithBadge(
    modifier: Modifier,
    title: String,
    description: String,
    isEnabledToToggle: Boolean = true,
    onClick: () -> Unit = {},
    isToggled: Boolean? = null,
    onToggleOnOff: ((Boolean) -> Unit)? = null,
    isVisible: Boolean = true,
) {
    if (!isVisible) {
        return
    }
    val action = if (onToggleOnOff != null) {
        Modifier.toggleable(isToggled == true, enabled = isEnabledToToggle, role = Role.Switch, onValueChange = onToggleOnOff)
    } else {
        Modifier.clickable(enabled = isEnabledToToggle, onClick = onClick)
    }
    Row(
        modifier = modifier.clip(MenuItemShape).then(action).padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(title, color = textColor(isEnabledToToggle), fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text(description, color = textColor(false), fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        if (onToggleOnOff != null) {
            Switch(checked = isToggled == true, onCheckedChange = null, enabled = isEnabledToToggle)
        }
    }
}

/**
 * An icon over its name ([contentDescription]), e.g. flash & torch; the icon keeps its own colours,
 * which tell the control's state.
 */
@Composable
fun iconLabelItem(icon: Painter, contentDescription: String, onClick: () -> Unit, modifier: Modifier) {
    Column(
        modifier = modifier.clickable(onClick = onClick).padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Icon(icon, contentDescription = null, tint = Color.Unspecified, modifier = Modifier.size(24.dp))
        Text(contentDescription, color = textColor(true), fontSize = 13.sp, maxLines = 2)
    }
}

/**
 * An icon beside its label; with [enableLineBreaks] the label may wrap at its spaces, else it is
 * kept to one line.
 */
@Composable
fun iconItemWithLineBreaks(icon: Painter, label: String, onClick: () -> Unit, enableLineBreaks: Boolean, modifier: Modifier) {
    Row(
        modifier = modifier.clickable(onClick = onClick).padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = textColor(true), modifier = Modifier.size(24.dp))
        Text(label, color = textColor(true), fontSize = 13.sp, maxLines = if (enableLineBreaks) 2 else 1)
    }
}

/** An icon beside its label that takes no taps while [enabled] is false. */
@Composable
fun iconTextItem(icon: Painter, label: String, onClick: () -> Unit, enabled: Boolean, modifier: Modifier) {
    Row(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick).padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = textColor(enabled), modifier = Modifier.size(24.dp))
        Text(label, color = textColor(enabled), fontSize = 13.sp, maxLines = 2)
    }
}

/** The row that leads to the premium offer. */
@Composable
fun premiumExclusiveItem(modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier.clickable(onClick = onClick).padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(R.string.limit_unlimited_short), Modifier.weight(1f), color = textColor(true), fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text("›", color = textColor(true), fontSize = 18.sp)
    }
}
