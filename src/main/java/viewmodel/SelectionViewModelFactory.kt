package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash

/** Makes view models over a list another view model holds (kind 1: TrashSharedViewModel). */
class SelectionViewModelFactory(val kind: Int, val source: LiveData<*>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        1 -> TrashSharedViewModel(source as LiveData<List<Trash>>) as T
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
