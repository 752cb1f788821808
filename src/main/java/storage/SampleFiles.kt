package storage

import app.storage.ImportUtils
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/** Page lists handed from one screen to the next through a file (the PDF size samples). */
object SampleFiles {
    @JvmStatic
    fun write(name: String, pages: List<Page>) = ImportUtils.savePages(name, pages)

    /** The pages saved under [name] (read once), or null. */
    @JvmStatic
    fun read(name: String): List<Page>? = ImportUtils.loadPages(name)
}
