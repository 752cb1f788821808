/*
 * Creates a share link from a list of page URIs and reports progress and the outcome to the
 * activity on the UI thread. It resolves the URIs to existing page files, creates the link on the
 * server, and uploads every page concurrently in the caller's scope. It then uploads the list of
 * page contents and publishes the link, waiting on session.awaitConversion() between stages. The
 * url, the page tasks and the link-limit flag are kept on session, so the failure paths can cancel
 * the uploads and delete a link that was already created.
 */
package app.premium3

import android.net.Uri
import androidx.core.os.bundleOf
import app.api.ShareLinkApi
import app.api.ShareLinkUtil
import com.valnotix.livedewarp.sharelink.ContentItem
import com.valnotix.livedewarp.sharelink.ContentItemType
import com.valnotix.livedewarp.sharelink.HttpException
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class ShareLinkUploadTask constructor(
    private val uris: ArrayList<Uri>,
    private val activity: ShareLinkCreateActivity,
    private val session: ShareLinkTaskImpl,
    private val linkId: String
) {
    private companion object {
        private const val TAG_ANALYTICS: String = "sharelink"
        private const val EXC_MSG_UPLOADS: String = "Failed to upload pages"
        private const val PAGE_COUNT: String = "page_count"
        private const val FILE_SIZE_MB: String = "file_size_mb"
        private const val ELAPSED_TIME_SEC: String = "elapsed_time_sec"
    }

    /**
     * Negative input passes through unchanged, so the -1 sentinel is reported as -1. For example,
     * 3,145,728 bytes becomes 3.
     */
    private fun toMegabytes(bytes: Long): Long = if (bytes < 0) bytes else bytes / (1024L * 1024L)

    suspend operator fun invoke(scope: CoroutineScope) {
        // Stays -1 if resolving the files throws, so the error and abort events then carry -1 MB.
        var fileSizeSum = -1L
        val startTimeMillis: Long = System.currentTimeMillis()

        try {
            // The !! throws for a URI that does not parse, which ends in the generic catch. Files
            // that do not exist are dropped without notice.
            val sharedUploadFiles = uris.map { BookFileUtils.parseContentUri(it)!!.getPageFile() }
                .filter(File::exists)
            fileSizeSum = sharedUploadFiles.sumOf { it.length() }
            activity.runOnUiThread { activity.onProgress(0.0f) }

            val id = try {
                ShareLinkUtil.retryThreeTimes { ShareLinkApi.instance.createLink(linkId) }
            } catch (e: Exception) {
                // HTTP 403: the share link count limit has been reached
                if (e !is HttpException || e.statusCode != 403) {
                    throw e
                }
                synchronized(session.lock) {
                    session.isLinkLimitReached = true
                }
                withContext(Dispatchers.Main) { session.showLinkLimitDialog() }
                Analytics2.logEvent(bundleOf(
                    Pair("action", "error"),
                    Pair("error_desc", "link_count_limit")
                ), TAG_ANALYTICS)
                // Returns without calling onFailed and without deleting anything, because no link
                // id was obtained.
                return
            }
            // Set before any upload starts so that both catch blocks can find the link and delete
            // it.
            session.url = id
            activity.runOnUiThread { activity.onProgress(0.01f) }

            session.awaitConversion()
            val uploadedBytes = AtomicLong(0L)
            // Each page uploads in its own coroutine. They all share the uploadedBytes counter and
            // use fileSizeSum as the total for progress.
            val deferredTasks = sharedUploadFiles.map { file ->
                scope.async { session.uploadPage(file, uploadedBytes, fileSizeSum, activity) }
            }
            // Stored on session so that the catch blocks can cancel uploads that are still
            // running.
            session.tasks = deferredTasks

            // awaitAll throws as soon as any upload fails. Empty results are dropped, and if every
            // result is empty the check below throws.
            val deferredAwaited = deferredTasks.awaitAll().filter(String::isNotEmpty)
            val content = deferredAwaited.map { ContentItem(it, ContentItemType.PAGE.value) }
            val contentList = content.toList()

            if (contentList.isEmpty()) {
                throw Exception(EXC_MSG_UPLOADS)
            }

            activity.runOnUiThread { activity.onProgress(1.0f) }
            session.awaitConversion()
            // The contents must be uploaded before publishing. Each call is retried through
            // retryThreeTimes.
            ShareLinkUtil.retryThreeTimes { session.uploadContents(contentList) }
            session.awaitConversion()
            val link = ShareLinkUtil.retryThreeTimes { session.publishLink() }
            session.awaitConversion()

            val toSeconds = System.currentTimeMillis() - startTimeMillis
            val elapsedTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(toSeconds)
            // PAGE_COUNT counts every input URI, including pages dropped earlier because their
            // file did not exist.
            val createdEvent = bundleOf(
                Pair("action", "create"),
                Pair("id", session.url!!),
                Pair(PAGE_COUNT, uris.size),
                Pair(FILE_SIZE_MB, toMegabytes(fileSizeSum)),
                Pair(ELAPSED_TIME_SEC, elapsedTimeSeconds)
            )

            Analytics2.logEvent(createdEvent, TAG_ANALYTICS)
            val shareLink = ShareLinkUtil.toShareLinkData(ShareLinkApi.instance.getLink(link))
            activity.runOnUiThread { activity.onCreated(shareLink) }
        } catch (e: AbortException) {
            val toSeconds = System.currentTimeMillis() - startTimeMillis
            val elapsedTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(toSeconds)
            val abortedEvent = bundleOf(
                Pair("action", "abort"),
                Pair(PAGE_COUNT, uris.size),
                Pair(FILE_SIZE_MB, toMegabytes(fileSizeSum)),
                Pair(ELAPSED_TIME_SEC, elapsedTimeSeconds)
            )
            Analytics2.logEvent(abortedEvent, TAG_ANALYTICS)

            session.tasks?.forEach { it.cancel() }
            // url is null if the abort came before the link was created, and then nothing is
            // deleted.
            session.url?.let { ShareLinkApi.instance.deleteLink(it) { result -> session.onShareLinkDeleted(result) } }
        } catch (e: Exception) {
            session.logException(e)

            val errorEvent = bundleOf(
                Pair("action", "error"),
                Pair("error_desc", "failed_to_upload")
            )
            Analytics2.logEvent(errorEvent, TAG_ANALYTICS)

            activity.runOnUiThread { activity.onFailed(e) }

            session.tasks?.forEach { it.cancel() }
            // The outcome of the delete is passed to session.onShareLinkDeleted.
            session.url?.let { ShareLinkApi.instance.deleteLink(it) { result -> session.onShareLinkDeleted(result) } }
        }
    }
}
