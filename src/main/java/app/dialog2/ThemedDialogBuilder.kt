/*
 * Creates Material alert dialogs from a context wrapped in one fixed theme, passing a second theme
 * as override.
 */
package app.dialog2

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ThemedDialogBuilder(context: Context) : MaterialAlertDialogBuilder(
    ContextThemeWrapper(context, 2132083085),
    2132083017,
)
