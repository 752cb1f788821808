package app.ui.components

import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat
import app.bookshelf.PdfSettingsViewModel
import app.style.Colors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Two effects in one class, chosen by kind: 0 colours the system bars of a window, 1 selects or
 * deselects a value in a PdfSettingsViewModel. dark means a different thing in each.
 */
internal class StatusBarEffect private constructor(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
    val dark: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 1: dark is used as the new selected state of value.
     */
    constructor(viewModel: PdfSettingsViewModel, value: String, dark: Boolean) : this(1, viewModel, value, dark)

    /**
     * Kind 0: the window is the target and the view is the argument.
     */
    constructor(window: Window?, dark: Boolean, view: View) : this(0, window, view, dark)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val window = target as Window?
                if (window != null) {
                    val view = argument as View

                    window.statusBarColor = (if (dark) Colors.surfaceDark else Colors.surfaceLight).toArgb()
                    window.navigationBarColor = (if (dark) Colors.surfaceDark else Colors.surfaceLight).toArgb()
                    val controller = WindowInsetsControllerCompat(window, view)
                    // Light bar appearance gives dark icons for the light surface; on the dark
                    // surface it is turned off.
                    controller.isAppearanceLightStatusBars = !dark
                    controller.isAppearanceLightNavigationBars = !dark
                }
            }
            else -> {
                val viewModel = target as PdfSettingsViewModel
                val value = argument as String
                viewModel.viewState.update { viewState ->
                    val item = viewState[value]
                    if (item != null) {
                        // Selecting adds 1 to the item's count and deselecting subtracts 1; a
                        // value missing from viewState leaves it unchanged, but selection below is
                        // still updated.
                        viewState + (value to item.copy(count = item.count + if (dark) 1 else -1, selected = dark))
                    } else viewState
                }
                viewModel.selection.update { selection ->
                    if (dark) selection + value else selection - value
                }
            }
        }
    }
}
