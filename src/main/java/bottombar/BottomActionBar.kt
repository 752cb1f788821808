// The folder's (page list's) bottom action bar as the decompiled BottomActionBarContent calls it,
// with the composer passed explicitly.
package bottombar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData
import app.bookshelf.BookshelfViewModel
import app.model.ColorTagEvent
import com.valnotix.livedewarp.widget.ActionBarRow
import com.valnotix.livedewarp.widget.invokeComposable

/**
 * [actions] as buttons, [extras] behind "more"; actions need a selected page (but "more").
 * [state] is the screen's plan state (not used to draw the bar).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun BottomActionBar(
    viewModel: BookshelfViewModel,
    state: LiveData<*>?,
    actions: List<*>,
    extras: List<*>,
    onAction: (Any?) -> Unit,
    composer: Composer,
    changed: Int,
) {
    invokeComposable({
        val count by viewModel.selectionCount.observeAsState(0)
        // The bar is the selection's: it shows only while something is selected.
        if ((count ?: 0) > 0) ActionBarRow(
            actions.filterIsInstance<ColorTagEvent>(),
            extras.filterIsInstance<ColorTagEvent>(),
            { it == ColorTagEvent.ACTION_MORE || (count ?: 0) > 0 },
            { onAction(it) },
            expandMoreInPlace = true,
        )
    }, composer)
}
