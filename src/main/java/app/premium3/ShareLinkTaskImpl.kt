package app.premium3

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.api.ShareLinkApi
import app.api.TransferCallback
import app.auth.view.AppLog
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.sharelink.ContentItem
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong

class ShareLinkTaskImpl(
    val activity: FragmentActivity,
    val listener: ShareEventLogger?
) {
    val context: Context
        get() = activity

    /** The share-link screens' analytics (screen SHARE_LINK). */
    val analytics: ShareEventLogger
        get() = listener ?: ShareEventLogger(1)

    /** Failures of the link coroutines are reported, never thrown into the screen. */
    val exceptionHandler = CoroutineExceptionHandler { _, e -> logException(e) }

    /** Set while the "stop creating the link?" dialog is shown. */
    var cancelDialogShown = false

    /** The user stopped the upload; the same flag as [aborted]. */
    var cancelled: Boolean
        get() = aborted
        set(value) {
            aborted = value
        }

    /** The password chosen on the edit screen. */
    var password: String? = null

    /** Set when the server refused a new link because the account has reached its limit. */
    var isLinkLimitReached = false

    /**
     * Declares that at least one file is being converted.
     */
    @JvmField
    var converting = false

    /**
     * Declares to stop the entire process.
     */
    var aborted = false

    var shareLink = ""

    var url: String? = null
    var tasks: List<Deferred<String>>? = null
    @JvmField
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
        // A page that still fails after the retries gives "", and is left out of the link.
        return app.api.retry(
            3,
            "",
            { e, attempt -> onError(e as? Exception ?: Exception(e), attempt) },
        ) {
            val progress = object : TransferCallback {
                override fun onStart() {}
                override fun onSuccess(result: String) {}
                override fun onFailure(exception: Exception) {}
                override fun onProgress(progress: Int, current: Long, total: Long) {
                    // Progress over all pages: bytes of every upload so far against their total.
                    val sent = uploadedBytes.addAndGet(progress.toLong())
                    if (totalBytes > 0) activity.runOnUiThread { activity.onProgress(0.01f + 0.98f * sent / totalBytes) }
                }
            }
            ShareLinkApi.instance.uploadPage(path, bytes, progress)
        }
    }

    suspend fun uploadPage(file: File, uploadedBytes: AtomicLong, totalBytes: Long, activity: ShareLinkCreateActivity): String =
        createUploadTask(url!!, file, uploadedBytes, totalBytes, activity)

    suspend fun uploadContents(contents: List<ContentItem>): String = ShareLinkApi.instance.uploadContents(url!!, contents)

    suspend fun publishLink(): String = ShareLinkApi.instance.publishLink(url!!)

    /** Tells the user that no more links can be made, then leaves the create screen. */
    fun showLinkLimitDialog() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.share_link_limit_title)
            .setMessage(R.string.share_link_limit_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> activity.finish() }
            .setCancelable(false)
            .show()
    }

    /** The list of links was changed by a delete: [result] is its outcome. */
    fun onShareLinkDeleted(result: Result<*>) {
        result.exceptionOrNull()?.let { logException(it) }
    }

    /**
     * Sends the exception both to the crash reporter and to logcat.
     */
    fun logException(e: Throwable) {
        AppLog.logException(e)
        Log.e("ShareLinkTaskImpl", "exception occurred: ", e)
    }

    companion object {
        @JvmStatic
        fun recordException(e: Throwable) {
            AppLog.logException(e)
        }
    }
}
