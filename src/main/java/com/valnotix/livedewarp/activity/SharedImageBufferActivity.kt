package com.valnotix.livedewarp.activity

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valnotix.livedewarp.activity.BookshelfDatabaseCompat as BookshelfDatabase
import com.valnotix.livedewarp.fragment.FolderPickerDialog
import com.valnotix.scanner.R
import java.io.File

class SharedImageBufferActivity : AppCompatActivity() {

    /** What was shared to the app, as the splash screen tells it under KEY_SHARED_TYPE. */
    enum class SharedType { IMAGE, PDF }

    lateinit var cachedUris: ArrayList<Uri>

    fun deleteCachedFiles() {
        for (uri in cachedUris) {
            val file = File(uri.path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
                deleteCachedFiles()
                finishAndRemoveTask()
            } else {
                book.touch()
                BookshelfDatabase.getInstance(this).bookDao().save(book)
                activityResultRegistry.register(
                    "save_cached_uris",
                    SharedImageBufferResultContract(this, book),
                    SharedImageBufferResultCallback(this, book)
                ).launch(null)
            }
        }
    }

}
