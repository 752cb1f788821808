// The image files of a page as the trash list names them: the dewarped (shown) image and the raw
// scan (kept as "<path>.origin" when the page was processed).
package data

import app.camera.getOriginFile
import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File

fun Page.dewarpedImage(): File = getPageFile()

fun Page.rawImage(): File = getOriginFile().takeIf { it.exists() } ?: getPageFile()
