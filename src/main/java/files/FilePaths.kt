// files.FilePaths (written for FileModuleInitializer): where the file module keeps its files; set once at start.
package files

import java.io.File

object FilePaths {
    /** The app's folder on external storage (Context.getExternalFilesDir(null)); null when that storage is not available. */
    @JvmStatic
    var externalDir: File? = null
}
