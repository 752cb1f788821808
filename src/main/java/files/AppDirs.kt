package files

import java.io.File

/** The app's folders. */
object AppDirs {
    /** Where page images (and their originals, and the trash) are kept: the books directory. */
    @JvmStatic
    fun imagesDir(): File = app.file.FileUtils.getElveDexDirectory()
}
