// Body of AndroidUtils.create (runWithProgress): block is a compiled suspend lambda (CoroutineScope, Continuation); shows a progress dialog with the message while the block
// runs off the main thread, then closes it and hands the block's result (or the exception that
// ended it) to the listener.
package app.launch

import androidx.fragment.app.FragmentActivity
import app.dialog2.ProgressDialogCompat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class ActivityScopedBlock(
    val activity: FragmentActivity,
    val message: String,
    val block: (Any?, Any?) -> Any?,
    val listener: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dialog = ProgressDialogCompat.showProgress(activity, message)
        val result: Any? = try {
            @Suppress("UNCHECKED_CAST")
            val run = block as suspend (CoroutineScope) -> Any?
            withContext(Dispatchers.IO) { run(this) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e
        } finally {
            dialog.dismiss()
        }
        listener(result)
    }
}
