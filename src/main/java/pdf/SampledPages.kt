package pdf

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/** The sample pages the PDF settings dialog estimates the file size from. */
object SampledPages {
    @JvmStatic
    fun read(name: String): List<Page>? = storage.SampleFiles.read(name)
}
