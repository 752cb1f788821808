// sortedWith overloads taking the app's sort settings for folders and pages.
package app.sort

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BooksSort
import model.Book

/** A stable sort: folders that compare equal keep their order. */
fun List<Book>.sortedWith(order: BooksSort): List<Book> = sortedWith(order.comparator)

/** A stable sort: pages that compare equal keep their order. */
fun List<Page>.sortedWith(order: CreationSortOrder): List<Page> = sortedWith(order.pageSortOrder)
