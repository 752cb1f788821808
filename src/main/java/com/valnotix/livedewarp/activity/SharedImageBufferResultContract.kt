/*
 * Adapts ImportImageActivity to the activity result API. The launch input is ignored, and the
 * intent is built from the activity's cached URIs and the book's path. The result is the bare
 * result code, which the callback reads.
 */
package com.valnotix.livedewarp.activity

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import model.Book
import app.backup.ImportTrigger as ImportSource

class SharedImageBufferResultContract(private val activity: SharedImageBufferActivity, private val book: Book) : ActivityResultContract<Any?, Any>() {

    override fun createIntent(context: Context, input: Any?): Intent {
        return ImportImageActivity.createIntent(context, activity.cachedUris, book.path, ImportSource.EXTERNAL)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any = resultCode

}
