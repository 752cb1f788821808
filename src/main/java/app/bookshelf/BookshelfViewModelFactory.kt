/*
 * Builds one of four view models by flavor, casting arg to what each needs. 0 makes the bookshelf
 * model with a Book, 1 takes a Page and 2 a page list. Any other flavor makes the trash list, with
 * arg as a path that defaults to "/" when null.
 */
package app.bookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.camera.AppDatabase
import model.Book
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class BookshelfViewModelFactory(
    val arg: Any?,
    val flavor: Int
) : ViewModelProvider.Factory {

    /**
     * A Book alone always means flavor 0.
     */
    constructor(book: Book) : this(book, 0)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (flavor) {
            0 -> BookshelfViewModel(AppDatabase.get().pageDao(), arg as Book) as T
            1 -> PageEditViewModel(arg as Page) as T
            2 -> PageListViewModel(arg as List<Page>) as T
            else -> TrashListViewModel(AppDatabase.get().trashDao(), arg as String? ?: "/") as T
        }
    }

}
