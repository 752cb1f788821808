// BackgroundRunnables: background work of the start path (app/init/PostMigrationInitializer runs kind 16 on its own
// single-thread executor); the decompiled merged runnable class is lost, so the kind is written from its place:
//   16: once the repositories are up: makes sure the app's books folder and data folder exist (FileUtils creates
//       them when missing), off the main thread, before the first screen lists or writes pages.
package app.runnables

import app.file.FileUtils

class BackgroundRunnables(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            16 -> {
                runCatching { FileUtils.getElveDexDirectory() }
                runCatching { FileUtils.getDataDir() }
            }
        }
    }
}
