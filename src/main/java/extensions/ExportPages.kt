package extensions

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File
import app.camera.getPageFile

/** The page's image file. */
fun getImageFile(page: Page): File = page.getPageFile()

/** The runner of text recognition for exports. */
fun getOcrTaskRunner(): ocr.OcrTaskRunner = ocr.OcrTaskRunner.getInstance()
