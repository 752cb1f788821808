// viewmodel.ItemListViewModel<T>: the list view model of a pager dialog (ItemListDialog): any of
// the app's list view models (app.bookshelf.ListItemsBase); T is the item type the dialog pages.
@file:Suppress("unused")

package viewmodel

typealias ItemListViewModel<T> = app.bookshelf.ListItemsBase<*>
