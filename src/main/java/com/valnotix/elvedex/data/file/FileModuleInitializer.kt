/*
 * Run by androidx.startup after its dependencies, it records the external files directory, gives
 * FileLocks a fresh map and a locks folder, then creates and prepares that folder.
 */
package com.valnotix.elvedex.data.file

import androidx.startup.Initializer
import files.FilePaths
import fileio.FileUtils
import locking.FileLocks
import android.content.Context
import logging.logError
import java.util.concurrent.ConcurrentHashMap
import initialization.InitDependencies

class FileModuleInitializer : Initializer<FileModuleInitializer> {
    override fun create(context: Context): FileModuleInitializer {
        // Accessed for its side effect of creating the app's cache directory.
        context.cacheDir
        FilePaths.externalDir = context.getExternalFilesDir(null)
        FileLocks.lockDir = context.filesDir.resolve("locks")
        FileLocks.locks = ConcurrentHashMap()

        // Errors are logged, not thrown, so startup goes on if the lock folder cannot be made.
        runCatching {
            FileLocks.lockDir.mkdirs()
            FileUtils.prepareLockDir(FileLocks.lockDir)
        }.onFailure { logError(it) }

        return this
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = InitDependencies.list
}
