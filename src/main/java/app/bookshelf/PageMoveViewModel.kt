package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.account.AccountStore
import app.db.page.PageDao
import app.camera.getPageFile
import app.camera.getOriginFile
import app.prefs.PrimitivePref
import app.status.StatusHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valnotix.livedewarp.system.NewFeatureTracker
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import kotlinx.coroutines.flow.map

class PageMoveViewModel(
    val pageDao: PageDao,
    currentItemSource: LiveData<List<Any?>>
) : PositionViewModel() {
    /**
     * Runs before the properties below are set, since init blocks and initialisers execute in
     * declaration order.
     */
    init {
        bindCurrentItem(currentItemSource)
    }

    val pageState = StatusHolder.status
    val pageLive = AccountStore.getInstance().state.map { it != null }.asLiveData()
    val appPreference = NewFeatureTracker.getInstance().badgeState
    val clickedFeatureHistory = PrimitivePref("KEY_CLICKED_FEATURE_HISTORY", 3, "")

    /** The page at the current position (null on an empty list). */
    @Suppress("UNCHECKED_CAST")
    fun currentPage(): LiveData<Page?> = currentItem as LiveData<Page?>

    fun movePageFiles(fromPage: Page, toPage: Page) {
        // The files are copied first; the database row is updated only once they are. A failed
        // file copy is recorded to Crashlytics and leaves the row as it was.
        runCatching {
            with(fromPage.getPageFile()) {
                // A missing source file is skipped, and overwrite replaces any file already at the
                // target.
                if (exists()) copyTo(toPage.getPageFile(), overwrite = true)
            }
            with(fromPage.getOriginFile()) {
                if (exists()) copyTo(toPage.getOriginFile(), overwrite = true)
            }
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
            return
        }
        pageDao.replacePage(fromPage, toPage)
    }
}
