// The app's part of ServiceBridge.kt, which stays out of the build (the rest of that class is library code
// the shrinker merged in, which cannot be compiled here); same class name, so callers are unchanged.
package app.bridge

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.sort.CreationSortOrder
import app.util.AppUtils

/**
 * Holds renumberPages. (The library interface members merged into this class by the shrinker are
 * left out: nothing in the app calls them.)
 */
class ServiceBridge {
    companion object {
        @JvmStatic
        fun renumberPages(pages: ArrayList<Page>, creationSortOrder: CreationSortOrder) {
            // Ascending orders number pages 0..n-1 in list order. Otherwise the numbers run
            // backwards, so 3 pages get 2, 1, 0. An empty list is left unchanged.
            if (AppUtils.isDateOrPageNumAsc(creationSortOrder)) {
                pages.forEachIndexed { i, page ->
                    page.pageNo = i.toFloat()
                }
            } else {
                pages.forEachIndexed { j, page2 ->
                    page2.pageNo = pages.size - j - 1f
                }
            }
        }
    }
}
