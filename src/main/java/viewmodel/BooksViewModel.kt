// viewmodel.BooksViewModel: the library's view model (app.bookshelf.BookListViewModel2); `$stable`
// is the Compose stability flag the decompiled bar passes along (0: stable).
package viewmodel

object BooksViewModel {
    // A getter, not a field: the Compose compiler adds its own static `$stable` field to the class.
    val `$stable`: Int
        get() = 0
}
