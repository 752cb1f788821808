// The library's bottom action bar as the decompiled BooksBottomActionBarContent calls it
// (render(..., composer, stability)).
package actionbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData
import app.bookshelf.BookListViewModel2
import app.model.ColorTagEvent
import com.valnotix.livedewarp.widget.ActionBarRow
import com.valnotix.livedewarp.widget.invokeComposable

object BottomActionBar {
    /**
     * [primaryItems] as buttons, shown while folders are selected ("more" goes to [onAction]
     * and opens the more-actions dialog). [state] is the screen's plan state (not drawn).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun render(
        viewModel: BookListViewModel2,
        state: LiveData<*>?,
        primaryItems: List<*>,
        secondaryItems: List<*>,
        onAction: (Any) -> Unit,
        composer: Composer,
        stability: Int,
    ) {
        invokeComposable({
            val count by viewModel.selectionCount.observeAsState(0)
            // The bar is the selection's: it shows only while something is selected.
            if ((count ?: 0) > 0) ActionBarRow(
                primaryItems.filterIsInstance<ColorTagEvent>(),
                secondaryItems.filterIsInstance<ColorTagEvent>(),
                { it == ColorTagEvent.ACTION_MORE || (count ?: 0) > 0 },
                { onAction(it) },
            )
        }, composer)
    }
}
