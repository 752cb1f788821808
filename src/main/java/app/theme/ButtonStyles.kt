// Button colours of the app's Compose dialogs (ComposeDialogFragment / DialogComposables): an emphasized primary, the default and a quiet secondary style.
package app.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object ButtonStyles {
    /** Filled with the theme's primary colour. */
    val primary: ButtonColors
        @Composable get() = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
        )

    @Composable
    fun defaultColors(): ButtonColors = ButtonDefaults.buttonColors()

    /** A light tonal button for the dismissive choice. */
    @Composable
    fun secondaryColors(): ButtonColors = ButtonDefaults.filledTonalButtonColors()
}
