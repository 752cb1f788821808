/*
 * Creates view models bound to one list LiveData: kind 0 yields a PageMoveViewModel using the app
 * database's page DAO, and any other kind an ItemPositionViewModel.
 */
package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.camera.AppDatabase

class ViewModelFactory(
    val kind: Int,
    val activityState: LiveData<List<Any?>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            0 -> PageMoveViewModel(AppDatabase.get().pageDao(), activityState) as T
            else -> ItemPositionViewModel().apply { bindCurrentItem(activityState) } as T
        }
    }
}
