package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bookshelf.BookshelfViewModelFactory

/** Makes the trash list of [trashPath] (the root "/" when null); [flavor] 3 = the trash list. */
class TrashViewModelFactory(val trashPath: String?, val flavor: Int) : ViewModelProvider.Factory {
    private val factory = BookshelfViewModelFactory(trashPath ?: "/", flavor)

    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(modelClass)
}
