// The program's part of the R8-merged app/actions2/LambdaDispatcher.kt (which stays in the tree
// out of the build: its kinds 0-10, 13, 14 are bottom-bar, selection, send-to-PC, navigation and
// request-batch bodies naming classes that exist nowhere, and no built file constructs them).
// Built: the share-link delete result (11) and list load (12), the DAO transaction bodies (15, 16,
// 18, 19, 20) and the page_task lookup (17). Same class name and package.
package app.actions2

import androidx.core.os.bundleOf
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.api.ShareLinkUtil
import app.common.PreferenceStore
import app.db.page.PageDao
import app.db.page.TrashDao
import app.db.page.PageTaskDao
import app.db.page.TrashPageDao
import app.sharelink.ShareLinkInfo
import app.sharelink.model.ShareLinkData
import app.storage.JsonUtils
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTask
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashPage
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity
import com.valnotix.livedewarp.sharelink.ShareLinkItem
import com.valnotix.livedewarp.system.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs one of several small callbacks, chosen by [kind], with the captured [first] and [second] values.
 */
class LambdaDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    constructor(taskName: String, pageId: String, dao: PageTaskDao) : this(17, taskName, pageId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            11 -> {
                val shareLinkData = first as ShareLinkData
                val shareLinkInfo = second as ShareLinkInfo
                val deleteResult = p1 as Result<*>
                if (!deleteResult.isFailure) {
                    val id = shareLinkData.id
                    val pageCount = shareLinkData.pageCount
                    Analytics.logEvent(
                        bundleOf("action" to "delete", "id" to id, "page_count" to pageCount),
                        "sharelink"
                    )
                } else {
                    val error = deleteResult.exceptionOrNull()
                    // The exception is recorded only when one is present, and the error event is
                    // logged either way.
                    if (error != null) {
                        ShareLinkInfo.recordException(error)
                    }
                    Analytics.logEvent(
                        bundleOf("action" to "error", "error_desc" to "failed_to_delete"),
                        "sharelink"
                    )
                }
                // The deletion result reaches shareLinkInfo on the main thread, after the
                // analytics event; GlobalScope ties this to no lifecycle.
                GlobalScope.launch(Dispatchers.Main) {
                    shareLinkInfo.onShareLinkDeleted(deleteResult)
                }
                Unit
            }
            12 -> {
                val shareLinkActivity = first as ShareLinkManageActivity
                val shareLinkInfo = second as ShareLinkInfo
                val content = p1 as Result<*>
                try {
                    if (content.isFailure) {
                        // A failure that carries no exception still takes the error path through a
                        // plain Exception.
                        throw content.exceptionOrNull() ?: Exception()
                    }
                    // A successful but null body is read as an empty JSON array, which gives zero
                    // links.
                    val json = content.getOrNull() as String? ?: "[]"
                    val gson = ShareLinkUtil.gson
                    val items: List<ShareLinkItem> = gson.fromJson(json, ShareLinkUtil.shareLinkListType)
                    // Links whose expiresAt is not later than the current time in milliseconds are
                    // dropped.
                    val shareDataList = items
                        .filter { it.expiresAt > System.currentTimeMillis() }
                        .map { item ->
                            val link = ShareLinkUtil.toShareLinkData(item)
                            // Links with an empty password skip the stored lookup and keep it as
                            // is.
                            if (link.password.length != 0) {
                                val linkId = link.id
                                // Stored passwords are kept encrypted per link id (AES, the id as
                                // salt); show a mask if none can be read.
                                var password: String? = try {
                                    val stored = JsonUtils.fromJsonMap(
                                        String::class.java,
                                        PreferenceStore.get().getString("KEY_SHARELINK_SID_PWD", "{}") ?: "{}"
                                    )[linkId] as String?
                                    stored?.let { decryptAes(it, linkId) }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                                if (password == null) {
                                    password = "********"
                                }
                                link.password = password
                            }
                            // Thumbnail URLs are resolved with the application context, not the
                            // activity.
                            val applicationContext = shareLinkInfo.context.applicationContext
                            link.thumbnailUrl = ShareLinkUtil.resolveThumbnailUrl(applicationContext, link.thumbnailUrl)
                            link
                        }
                        .toMutableList()
                    Analytics.logEvent(
                        bundleOf("action" to "stat", "link_count" to shareDataList.size),
                        "sharelink"
                    )
                    // Both the link list and the load error are posted to the UI thread, since the
                    // views must be updated there.
                    shareLinkActivity.runOnUiThread { shareLinkActivity.showShareLinks(shareDataList) }
                } catch (e: Exception) {
                    ShareLinkInfo.recordException(e)
                    Analytics.logEvent(
                        bundleOf("action" to "error", "error_desc" to "failed_to_get_share_links"),
                        "sharelink"
                    )
                    shareLinkActivity.runOnUiThread { shareLinkActivity.showLoadError(e) }
                }
                Unit
            }
            15 -> {
                val toInvoke = first as PageDao
                val extras = second as (PageDao) -> Unit
                extras.invoke(toInvoke)
                Unit
            }
            16 -> {
                val dao = first as PageTaskDao
                val trashPages = second as (PageTaskDao) -> Unit
                trashPages.invoke(dao)
                Unit
            }
            17 -> {
                val taskName = first as String
                val pageId = second as String
                val connection = p1 as SQLiteConnection
                // Returns the first matching PageTask, or null when no row matches; the statement
                // is closed in finally even if a column lookup or read throws.
                val statement = connection.prepare("SELECT * FROM page_task WHERE task_id = ? AND page_id = ?")
                try {
                    statement.bindText(1, taskName)
                    statement.bindText(2, pageId)
                    val _columnIndexOfTaskId = getColumnIndexOrThrow(statement, "task_id")
                    val _columnIndexOfPageId = getColumnIndexOrThrow(statement, "page_id")
                    val _columnIndexOfType = getColumnIndexOrThrow(statement, "type")
                    val _columnIndexOfEnqueuedTime = getColumnIndexOrThrow(statement, "enqueued_time")
                    val _columnIndexOfStartTime = getColumnIndexOrThrow(statement, "start_time")
                    val _columnIndexOfDoneTime = getColumnIndexOrThrow(statement, "done_time")
                    val _columnIndexOfParams = getColumnIndexOrThrow(statement, "params")
                    if (statement.step()) {
                        val taskId = statement.getText(_columnIndexOfTaskId)
                        val taskPageId = statement.getText(_columnIndexOfPageId)
                        // The converted type is not kept.
                        PageTaskDao.validateCropType(statement.getText(_columnIndexOfType))
                        val enqueuedTime = statement.getLong(_columnIndexOfEnqueuedTime)
                        val startTime = statement.getLong(_columnIndexOfStartTime)
                        val doneTime = statement.getLong(_columnIndexOfDoneTime)
                        val params = statement.getText(_columnIndexOfParams)
                        PageTask(taskId, taskPageId, enqueuedTime, startTime, doneTime, params)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            18 -> {
                val states = first as TrashDao
                val statesIterable = second as List<Trash>
                val _connection = p1 as SQLiteConnection
                // Every state in the list is inserted through the given connection.
                states.trashAdapter.insert(_connection, statesIterable)
                Unit
            }
            19 -> {
                val source = first as TrashPageDao
                val batchId = second as TrashPage
                val connection = p1 as SQLiteConnection
                source.insertAdapter.insert(connection, batchId)
                Unit
            }
            in 0..14 -> throw IllegalArgumentException("LambdaDispatcher kind $kind is not built")
            else -> {
                val dao = first as TrashPageDao
                val trashBatchState = second as (TrashPageDao) -> Unit
                trashBatchState.invoke(dao)
                Unit
            }
        }
    }
}

/**
 * AES/CBC decryption of a Base64 value with the link id as IV salt (the scheme of
 * helpers.SecureStrings.decryptAes, which is out of the build).
 */
private fun decryptAes(encBase64: String, salt: String): String {
    val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
    val key = "AES_KEY_PLACEHOLDER".toByteArray().copyOf(16)
    val ivSpec = javax.crypto.spec.IvParameterSpec(salt.toByteArray().copyOf(16))
    cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, "AES"), ivSpec)
    val encBytes = android.util.Base64.decode(encBase64.toByteArray(), android.util.Base64.DEFAULT)
    return String(cipher.doFinal(encBytes))
}
