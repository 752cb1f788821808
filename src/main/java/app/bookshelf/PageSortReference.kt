/*
 * Holds the imported sortedWith extension as a plain function value.
 */
package app.bookshelf

import app.pages.sortedWith
import com.valnotix.elvedex.data.type.PageSort

internal val sortBy: (List<Any?>, PageSort) -> List<Any?> = List<Any?>::sortedWith
