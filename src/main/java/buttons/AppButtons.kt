// The app's two button looks: Primary (filled, full emphasis) and Contained (filled tonal).
package buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object AppButtons {
    @Composable
    fun Primary(modifier: Modifier = Modifier, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
        Button(onClick = onClick, modifier = modifier, content = content)
    }

    @Composable
    fun Contained(modifier: Modifier = Modifier, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
        FilledTonalButton(onClick = onClick, modifier = modifier, content = content)
    }
}
