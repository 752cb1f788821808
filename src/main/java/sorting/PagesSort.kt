// sorting.PagesSort: the order of a folder's pages (app.sort.CreationSortOrder).
package sorting

typealias PagesSort = app.sort.CreationSortOrder
