/*
 * Runs one of two suspend effects, chosen by kind, which only the constructors set. Kind 0 colours
 * a window's status and navigation bars and sets their icon appearance. Kind 1 selects or
 * deselects a survey option in the view model, and there dark stands for the new selected state.
 * invoke ignores the scope it is given.
 */
package app.ui.components

import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat
import app.bookshelf.SurveyViewModel as PdfSettingsViewModel
import app.ui.components.SurfaceColors as Colors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class StatusBarEffect private constructor(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
    val dark: Boolean
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: PdfSettingsViewModel, value: String, dark: Boolean) : this(1, viewModel, value, dark)

    constructor(window: Window?, dark: Boolean, view: View) : this(0, window, view, dark)

    /** Kind 1 as the survey's option handler builds it (the last argument is its unused continuation). */
    constructor(viewModel: PdfSettingsViewModel, value: String, dark: Boolean, unused: Any?) : this(viewModel, value, dark)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val window = target as Window?
                if (window != null) {
                    val view = argument as View

                    window.statusBarColor = (if (dark) Colors.surfaceDark else Colors.surfaceLight).toArgb()
                    window.navigationBarColor = (if (dark) Colors.surfaceDark else Colors.surfaceLight).toArgb()
                    val controller = WindowInsetsControllerCompat(window, view)
                    // Light appearance, meaning dark icons, is used on the light surface and
                    // turned off on the dark one.
                    controller.isAppearanceLightStatusBars = !dark
                    controller.isAppearanceLightNavigationBars = !dark
                }
            }
            else -> {
                val viewModel = target as PdfSettingsViewModel
                val value = argument as String
                // update retries the lambda if the state changed concurrently, so the lambda must
                // have no side effects.
                viewModel.viewState.update { viewState ->
                    val item = viewState[value]
                    if (item != null) {
                        // Selecting adds a vote and deselecting removes one, so a count of 4
                        // becomes 5 or 3.
                        viewState + (value to item.copy(count = item.count + if (dark) 1 else -1, selected = dark))
                    } else viewState
                }
                // Adds the option's key to the selection, or removes it.
                viewModel.selection.update { selection ->
                    if (dark) selection + value else selection - value
                }
            }
        }
    }
}

/** The surface colours of the system bars (Material's light and dark surfaces). */
internal object SurfaceColors {
    val surfaceLight = androidx.compose.ui.graphics.Color(0xFFFFFFFF)
    val surfaceDark = androidx.compose.ui.graphics.Color(0xFF121212)
}

/** A survey option's vote count, under the name the option toggle uses. */
private val app.bookshelf.VoteItemData.count: Int
    get() = voteCount

/** The option with a new vote count and selected state. */
private fun app.bookshelf.VoteItemData.copy(count: Int, selected: Boolean) = copy(voteCount = count, isSelected = selected)
