package navigation

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/** Where the pages of one capture are handed once they are saved (e.g. the screen that asked for them). */
fun interface CaptureTarget {
    fun onPagesSaved(pages: List<Page>)
}
