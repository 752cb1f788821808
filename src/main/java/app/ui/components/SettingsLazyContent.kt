/*
 * Fills a lazy list with the PDF settings screen's three sections, header, options and footer, in
 * that order, as a function object on LazyListScope. It passes the enabled flag to all three
 * sections. The options and footer share the view model, scope and states between them.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.bookshelf.PdfSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

internal class SettingsLazyContent(
    val title: String,
    val enabled: Boolean,
    val coroutineScope: CoroutineScope,
    val viewModel: PdfSettingsViewModel,
    val locale: Locale,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val context: Context,
    val thirdState: MutableState<*>
) : (LazyListScope) -> Unit {

    /**
     * The items have no keys, so the list identifies the three sections by position.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            SettingsHeader(
                title = title,
                enabled = enabled
            )
        }
        scope.item {
            SettingsOptions(
                enabled = enabled,
                coroutineScope = coroutineScope,
                viewModel = viewModel,
                locale = locale,
                firstState = firstState,
                secondState = secondState
            )
        }
        scope.item {
            SettingsFooter(
                enabled = enabled,
                context = context,
                viewModel = viewModel,
                state = thirdState
            )
        }
    }
}
