package app.premium3

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.crash.CrashReporter
import app.polling.ShareLinkPollTask
import app.retry.runWithRetry
import app.upload.UploadFileBlock
import com.valnotix.livedewarp.module.impl.AbortException
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity
import kotlinx.coroutines.delay
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong

class ShareLinkTaskImpl(
    val activity: FragmentActivity,
    val listener: CombinedFunction?
) {
    /**
     * Declares that at least one file is being converted.
     */
    var converting = false

    /**
     * Declares to stop the entire process.
     */
    var aborted = false

    var shareLink = ""

    var url: String? = null
    var tasks: ArrayList<Any>? = null
    val pollTask = ShareLinkPollTask(this)
    val lock = Any()

    /**
     * Suspends while a file is being converted; throws [AbortException] once the process is aborted.
     */
    suspend fun awaitConversion() {
        // Polls every 500 ms. Abort is checked only after converting clears, so an abort raised
        // mid-conversion still waits for the conversion to finish before throwing.
        while (converting) {
            delay(500L)
        }
        if (aborted) {
            throw AbortException()
        }
    }

    suspend fun createUploadTask(
        path: String,
        file: File,
        uploadedBytes: AtomicLong,
        totalBytes: Long,
        activity: ShareLinkCreateActivity
    ): String {
        // Read once, so every retry attempt uploads the same bytes, and the whole file is held in
        // memory meanwhile.
        val bytes = file.readBytes()
        // Called for each failed attempt; converted to a suspend function when passed on.
        val onError: (Exception, Int) -> Unit = { e, _ -> logException(e) }
        return runWithRetry(
            3,
            "",
            onError,
            UploadFileBlock(path, bytes, uploadedBytes, activity, totalBytes, this, file, null)
        )
    }

    /**
     * Sends the exception both to the crash reporter and to logcat.
     */
    fun logException(e: Throwable) {
        CrashReporter.getInstance().recordException(e)
        Log.e("ShareLinkTaskImpl", "exception occurred: ", e)
    }
}
