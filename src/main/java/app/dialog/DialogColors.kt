// The colours DialogComposables uses, as Compose Colors (app.style.Colors keeps them as packed longs, which Kotlin can't pass as Color).
package app.dialog

import androidx.compose.ui.graphics.Color

internal object DialogColors {
    /** Dialog text (title and message). */
    val shade23: Color = Color(app.style.Colors.shade23.toULong())

    /** Text on the dialog's buttons. */
    val buttonText: Color = Color.Unspecified
}
