package app.storage

import android.os.Environment
import fileio.OutputFiles
import java.io.File

class ElveDexStorage {

    /**
     * Recomputed on each access: a elveDex folder inside the shared public Documents directory.
     */
    val elveDexDirectory: File
        get() = OutputFiles.resolve(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS
                ),
                "elveDex"
        )
}
