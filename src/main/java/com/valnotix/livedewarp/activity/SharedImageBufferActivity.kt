/*
 * Takes files that were shared into the app as cached URIs, asks the user which folder to save
 * them in, and imports them there. A shared PDF is imported by PdfImporter behind a progress task.
 * Shared images go through ImportImageActivity, launched by SharedImageBufferResultContract. Both
 * paths end in SharedImageBufferResultCallback, which deletes the cached files and closes the
 * task. Cancelling the folder picker deletes the files and closes the task straight away.
 */
package com.valnotix.livedewarp.activity

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valnotix.livedewarp.activity.BookshelfDatabaseCompat as BookshelfDatabase
import com.valnotix.livedewarp.fragment.FolderPickerDialog
import com.valnotix.livedewarp.system.PdfImporter
import input.ime.AndroidUtils as UiTasks
import com.valnotix.scanner.R
import java.io.File

class SharedImageBufferActivity : AppCompatActivity() {

    /** What was shared to the app, as the splash screen tells it under KEY_SHARED_TYPE. */
    enum class SharedType { IMAGE, PDF }

    /**
     * Set first thing in onCreate. The contract and the callback read it through the activity, so
     * nothing may touch it before onCreate runs.
     */
    lateinit var cachedUris: ArrayList<Uri>

    fun deleteCachedFiles() {
        for (uri in cachedUris) {
            // Each URI's path is treated as a local file path, and a file that is already gone is
            // skipped.
            val file = File(uri.path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the extra is missing. An empty list ends the task before the picker is
        // shown.
        cachedUris = intent.getParcelableArrayListExtra("KEY_SHARED_URIS")!!
        if (cachedUris.isEmpty()) {
            finishAndRemoveTask()
            return
        }
        FolderPickerDialog.showDialog(supportFragmentManager,
            getString(R.string.folder_picker_select_title),
            getString(R.string.folder_picker_save_action),
            null,
            null
        ) { _, book ->
            if (book == null) {
                // A null book means no folder was chosen, so the cached copies are dropped without
                // importing anything.
                deleteCachedFiles()
                finishAndRemoveTask()
            } else {
                // The book is touched and saved before either import starts, so the import targets
                // a stored folder.
                book.touch()
                BookshelfDatabase.getInstance(this).bookDao().save(book)
                // A shared PDF's pages go into the folder through the PDF import; images through the image import.
                if (intent.getSerializableExtra("KEY_SHARED_TYPE") == SharedType.PDF) {
                    // The completion lambda gives RESULT_OK to the same callback the image path
                    // uses, so both paths clean up the same way.
                    UiTasks.runWithProgress(this, getString(R.string.please_wait),
                        { PdfImporter.importInto(this, book.id, cachedUris) },
                        { SharedImageBufferResultCallback(this, book).onActivityResult(RESULT_OK) })
                } else activityResultRegistry.register(
                    "save_cached_uris",
                    SharedImageBufferResultContract(this, book),
                    SharedImageBufferResultCallback(this, book)
                ).launch(null)
            }
        }
    }

}
