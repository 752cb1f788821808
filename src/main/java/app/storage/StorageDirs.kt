// Missing holder written from ThumbnailAdapter: the folder that stored page paths (a folder's cover) are relative to.
package app.storage

import app.file.FileUtils
import java.io.File

object StorageDirs {
    @JvmStatic
    val annotationDir: File
        get() = FileUtils.getElveDexDirectory()
}
