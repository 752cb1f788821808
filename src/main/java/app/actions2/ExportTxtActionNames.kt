// The names ExportTxtAction's page-viewer mode (mode 1) calls on the page viewer
// (ImageTextPageListDialog) and its parts, mapped onto their members.
package app.actions2

import androidx.lifecycle.LiveData
import androidx.viewpager2.widget.ViewPager2
import app.bookshelf.PageListViewModel
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.EventLogger

/** The viewer's page pager. */
internal fun ImageTextPageListDialog.pager(): ViewPager2 = viewPager

/** What holds the viewer's pages (its list view model: pages()). */
internal fun ImageTextPageListDialog.pageAdapter(): PageListViewModel = listViewModel

/** The current value of a LiveData read as a call (`viewModel.currentItem()`). */
internal operator fun <T> LiveData<T>.invoke(): T? = value

/** A screen's action event (screen name, action). */
internal fun Analytics2.logEvent(screen: String, action: String) = EventLogger.log(screen, action)
