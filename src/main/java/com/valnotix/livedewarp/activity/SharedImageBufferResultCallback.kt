/*
 * Ends the share flow. On RESULT_OK it opens the main screen with the library screen on top, and
 * the library gets the chosen book under KEY_SHARE with index -1. On every result it then deletes
 * the cached files and closes the task.
 */
package com.valnotix.livedewarp.activity

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.TaskStackBuilder
import model.Book

class SharedImageBufferResultCallback(private val activity: SharedImageBufferActivity, private val book: Book) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        // The cast throws if the result is not an Int. A null or any code other than RESULT_OK
        // skips the navigation.
        val result = result as Int?
        if (result == Activity.RESULT_OK) {
            TaskStackBuilder.create(activity.applicationContext)
                .addNextIntent(MainActivityLB.createIntent(activity))
                .addNextIntent(LibraryActivity.createIntent(activity).apply {
                    putExtra("KEY_SHARE", Bundle().apply {
                        putParcelable("KEY_BOOK", book)
                        putInt("KEY_INDEX", -1)
                    })
                })
                .startActivities()
        }

        // Also runs after a cancel, so the cached files never outlive the share task.
        activity.deleteCachedFiles()
        activity.finishAndRemoveTask()
    }

}
