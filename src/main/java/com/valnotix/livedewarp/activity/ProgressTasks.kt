package com.valnotix.livedewarp.activity

import androidx.fragment.app.FragmentActivity
import input.ime.AndroidUtils
import kotlinx.coroutines.CoroutineScope

/** Work behind the app's progress dialog (input.ime.AndroidUtils.runWithProgress). */
object ProgressTasks {
    /** Runs [block] behind the progress dialog with the default message; [onDone] runs after it. */
    @JvmStatic
    fun runWithProgress(activity: FragmentActivity, block: suspend CoroutineScope.() -> Unit, onDone: () -> Unit) {
        AndroidUtils.runWithProgress(activity, activity.getString(com.valnotix.livedewarp.R.string.progress_processing), { scope -> scope.block() }, { onDone() })
    }

    /** Same with a [message]. */
    @JvmStatic
    fun runWithProgress(activity: FragmentActivity, message: String, block: suspend (CoroutineScope) -> Any?, onDone: (Any?) -> Any?) =
        AndroidUtils.runWithProgress(activity, message, block, onDone)
}
