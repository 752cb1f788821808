package extensions

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File

/** The page's image file. */
fun getImageFile(page: Page): File = pages.PageFiles.getImageFile(page)

/** The runner of text recognition for exports. */
fun getOcrTaskRunner(): ocr.OcrTaskRunner = ocr.OcrTaskRunner.getInstance()
