package pagelist

import androidx.lifecycle.LiveData
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

object PageCollections {
    /** The pages a list holds now (empty when it holds none yet). */
    @JvmStatic
    fun of(pages: LiveData<List<Page>>): List<Page> = pages.value.orEmpty()

    @JvmStatic
    fun of(pages: List<Page>?): List<Page> = pages.orEmpty()
}
