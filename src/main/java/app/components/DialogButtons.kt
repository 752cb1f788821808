// The buttons of the app's Compose dialogs (DialogComposables).
package app.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object DialogButtons {
    @Composable
    fun ClickableButton(
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
        colors: ButtonColors = ButtonDefaults.buttonColors(),
        content: @Composable RowScope.() -> Unit,
    ) {
        Button(onClick = onClick, modifier = modifier, colors = colors, content = content)
    }
}
