/*
 * Implements a one-argument function whose behaviour is picked by the integer kind, with first and
 * second holding values captured when the object was built and the invoke argument supplying the
 * value known only at call time. Each branch casts these three values to the types it needs, so
 * pairing a kind with values of other types throws ClassCastException at invoke. The branches
 * cover saving and logging bottom action bar choices, batched page writes through a DAO, restoring
 * a page selection, building navigation options and forwarding to a navigator, handling share link
 * results, forwarding an API result, starting a PC connection and Room-style queries and inserts
 * on an SQLite connection. Most branches return Unit; kind 9 returns a back stack entry or null
 * and kind 17 returns a PageTask or null.
 */
package app.actions2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.actionbar.ColorTagEvent
import app.analytics.ArrayPool
import app.api.ShareLinkUtil
import app.book.Book
import app.book.PageEntry
import app.book.PageTask
import app.book.TrashBatchState
import app.crypto.Crypto
import app.db.page.PageDao
import app.db.page.TrashDao
import app.db.page.PageTaskDao
import app.db.page.TrashPageDao
import app.export.SelectionMode
import app.ext.pageKey
import app.ext.toLogName
import app.logging.EventLogger
import app.network.ApiResponse
import app.common.PreferenceStore
import app.scantopc.ConnectionState
import app.compose2.LorleFenManager
import app.settings.Prefs
import app.sharelink.ShareLinkInfo
import app.sharelink.model.ShareLinkData
import app.storage.ActionItemConfig
import app.storage.JsonUtils
import app.storage.ViewType
import text.span.MutationBatch
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.MovedPages
import com.valnotix.livedewarp.fragment.LorleFenListBottomSheet
import com.valnotix.livedewarp.scantopc.LorleFenGuideActivity
import com.valnotix.livedewarp.scantopc.UploadPc
import com.valnotix.livedewarp.sharelink.ShareLinkItem
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity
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

    /**
     * Fixes kind 17, so first holds the task name and second the page id; the dao argument is not
     * stored and takes no part in the query.
     */
    constructor(taskName: String, pageId: String, dao: PageTaskDao) : this(17, taskName, pageId)

    /**
     * The argument p1 is ignored by kinds 2, 15 and 16 and by the else branch; every other branch
     * casts it to the type that branch needs.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = first as BookPageListFragment
                val actionConfig = second as ActionItemConfig
                // The list passed in holds the items chosen to be shown, in their chosen order,
                // and is stored as given.
                val actionLog = p1 as List<ColorTagEvent>
                // Stored under the folder view key; kind 4 repeats this flow for the library view
                // key and screen name.
                Prefs.putActionItems(Prefs.actionItemsKey(ViewType.FOLDER_VIEW), actionLog)
                fragment.refreshBottomActionBar()
                val event = ArrayPool()
                event.screen = "BookPageListFragment"
                event.action = "done"
                event.setShownItems(actionLog.map { toLogName(it) })
                // Hidden items are every configured item not in the shown set, so with allItems A,
                // B, C and shown A, C the log records A, C as shown and B as hidden.
                event.setHiddenItems((actionConfig.allItems - actionLog.toSet()).map { toLogName(it) })
                EventLogger.log(event)
                Unit
            }
            1 -> {
                val toInsert = first as ArrayList<Page>
                val idsToDelete = second as ArrayList<String?>
                val dao = p1 as PageDao
                // Inserts run before deletes, so a page whose id is also listed in idsToDelete
                // ends up removed.
                dao.insertAll(toInsert)
                dao.deleteAll(idsToDelete)
                Unit
            }
            2 -> {
                val fragment = first as BookPageListFragment
                val colorArray = second as Array<String>
                // Only pages whose key appears in the array are selected; an empty array leads to
                // an empty selection.
                val selected = fragment.viewModel.pages.filter { colorArray.contains(pageKey(it)) }
                // The selection mode is reset before the pages are selected.
                fragment.viewModel.setSelectionMode(SelectionMode.UNDECIDED)
                fragment.viewModel.selectPages(selected)
                // Marks on the fragment that the earlier selection has been put back.
                fragment.isSelectionRestored = true
                Unit
            }
            3 -> {
                val pages = first as MovedPages
                val removed = second as ArrayList<String?>
                val dao = p1 as PageDao
                // Writes run as insert, then update, then delete, so a deleted id wins over an
                // insert or update of the same page.
                dao.insertAll(pages.toInsert)
                dao.updateAll(pages.toUpdate)
                dao.deleteAll(removed)
                Unit
            }
            4 -> {
                val fragment = first as BooksFragment
                val actionConfig = second as ActionItemConfig
                val actionLog = p1 as List<ColorTagEvent>
                Prefs.putActionItems(Prefs.actionItemsKey(ViewType.LIBRARY_VIEW), actionLog)
                fragment.refreshBottomActionBar()
                val event = ArrayPool()
                event.screen = "BooksFragment"
                event.action = "done"
                event.setShownItems(actionLog.map { toLogName(it) })
                event.setHiddenItems((actionConfig.allItems - actionLog.toSet()).map { toLogName(it) })
                EventLogger.log(event)
                Unit
            }
            5 -> {
                val fragment = first as BooksFragment
                val selectedIds = second as List<String>
                // A null book leaves the fragment unchanged, with no navigation and no error.
                val book = p1 as Book?
                if (book != null) {
                    fragment.showBook(book.id, selectedIds)
                }
                Unit
            }
            6 -> {
                val sheet = first as LorleFenListBottomSheet
                val screenId = second as String
                val bridgeId = p1 as String
                sheet.onPcSelected.invoke(bridgeId)
                // Only the analytics event depends on a non-blank screen id; the PC callback and
                // the dismiss always run.
                if (!screenId.isBlank()) {
                    Analytics.logEvent(
                        bundleOf("action" to "session", "status" to "connect", "source" to screenId),
                        "send_to_pc"
                    )
                }
                sheet.dismiss()
                Unit
            }
            7 -> {
                val pcState = first as State<UploadPc?>
                val callback = second as (String) -> Unit
                val uploadPcInfo = p1 as UploadPc
                val current = pcState.value
                // Switching to another PC ends the current session first.
                if (current != null && current.bridgeId != uploadPcInfo.bridgeId) {
                    LorleFenManager.disconnect()
                }
                // The callback gets the chosen bridge id in every case, including when the same PC
                // is chosen again and no disconnect happened.
                callback.invoke(uploadPcInfo.bridgeId)
                Unit
            }
            8 -> {
                val destination = first as NavDestination
                val navController = second as NavController
                val builder = p1 as NavOptionsBuilder
                // Both animations are set to 0 instead of being left at the builder's defaults.
                builder.anim {
                    enter = 0
                    exit = 0
                }
                if (destination is NavGraph) {
                    // The hierarchy of a destination is the destination itself followed by its
                    // parent graphs, so this is true when the current screen's parent graph is the
                    // target graph or one of its ancestors, meaning the user is already inside it.
                    val isCurrentParent = destination.hierarchy.any { it == navController.currentDestination?.parent }
                    if (!isCurrentParent) {
                        // When the target graph is not the one already shown, the back stack is
                        // popped up to and including the start destination of the root graph
                        // before navigating.
                        builder.popUpTo(navController.graph.findStartDestination().id) {
                            inclusive = true
                        }
                    }
                }
                Unit
            }
            9 -> {
                val navigator = first as Navigator<NavDestination>
                val navOptions = second as NavOptions?
                val backStackEntry = p1 as NavBackStackEntry
                val destination = backStackEntry.destination
                // The navigator returns the destination it actually reached, or null when nothing
                // was navigated.
                val navigated = navigator.navigate(destination, backStackEntry.arguments, navOptions, null)
                // A null result yields null, reaching the requested destination reuses the given
                // entry, and reaching a different destination builds a new entry whose arguments
                // are the old ones with that destination's defaults added.
                when {
                    navigated == null -> null
                    navigated == destination -> backStackEntry
                    else -> navigator.state.createBackStackEntry(
                        navigated,
                        navigated.addInDefaultArgs(backStackEntry.arguments)
                    )
                }
            }
            10 -> {
                val page = first as Page
                val fromPage = second as Page
                val dao = p1 as PageDao
                // The new page is inserted before the source page is updated.
                dao.insert(page)
                dao.update(fromPage)
                Unit
            }
            11 -> {
                val shareLinkData = first as ShareLinkData
                val shareLinkInfo = second as ShareLinkInfo
                val deleteResult = p1 as Result<*>
                // On success the deleted link's id and page count are logged; on failure the
                // exception, if any, is recorded and a generic delete error is logged.
                if (!deleteResult.isFailure) {
                    val id = shareLinkData.id
                    val pageCount = shareLinkData.pageCount
                    Analytics.logEvent(
                        bundleOf("action" to "delete", "id" to id, "page_count" to pageCount),
                        "sharelink"
                    )
                } else {
                    val error = deleteResult.exceptionOrNull()
                    if (error != null) {
                        ShareLinkInfo.recordException(error)
                    }
                    Analytics.logEvent(
                        bundleOf("action" to "error", "error_desc" to "failed_to_delete"),
                        "sharelink"
                    )
                }
                // The deletion result is passed on on the main thread whether it succeeded or
                // failed.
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
                    // A failed result is rethrown so the catch below handles it; a failure without
                    // an exception throws a plain Exception.
                    if (content.isFailure) {
                        throw content.exceptionOrNull() ?: Exception()
                    }
                    // A missing or null payload is parsed as an empty JSON array, which gives an
                    // empty list of links.
                    val json = content.getOrNull() as String? ?: "[]"
                    val gson = ShareLinkUtil.gson
                    val items: List<ShareLinkItem> = gson.fromJson(json, ShareLinkUtil.shareLinkListType)
                    val shareDataList = items
                        .filter { it.expiresAt > System.currentTimeMillis() }
                        .map { item ->
                            val link = ShareLinkUtil.toShareLinkData(item)
                            if (link.password.length != 0) {
                                val linkId = link.id
                                // Stored passwords are kept encrypted per link id; show a mask if none can be read.
                                var password: String? = try {
                                    // Stored passwords come from a JSON object in preferences
                                    // keyed by link id; a missing entry is passed to decrypt as
                                    // null, and any exception from parsing or decryption leaves
                                    // password null.
                                    Crypto.decrypt(
                                        JsonUtils.toMap(
                                            String::class.java,
                                            PreferenceStore.get().getString("KEY_SHARELINK_SID_PWD", "{}")
                                        )[linkId] as String?,
                                        linkId
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                                if (password == null) {
                                    password = "********"
                                }
                                link.password = password
                            }
                            val applicationContext = shareLinkInfo.context.applicationContext
                            // The thumbnail URL is resolved with the application context rather
                            // than the share link info's own context.
                            link.thumbnailUrl = ShareLinkUtil.resolveThumbnailUrl(applicationContext, link.thumbnailUrl)
                            link
                        }
                        .toMutableList()
                    // The logged count covers only links that survived the expiry filter.
                    Analytics.logEvent(
                        bundleOf("action" to "stat", "link_count" to shareDataList.size),
                        "sharelink"
                    )
                    // runOnUiThread runs the block at once on the UI thread or posts it there from
                    // any other thread.
                    shareLinkActivity.runOnUiThread { shareLinkActivity.showShareLinks(shareDataList) }
                } catch (e: Exception) {
                    // Any failure, including a failed result, a JSON parse error or a thumbnail
                    // error, lands here and is shown as a load error.
                    ShareLinkInfo.recordException(e)
                    Analytics.logEvent(
                        bundleOf("action" to "error", "error_desc" to "failed_to_get_share_links"),
                        "sharelink"
                    )
                    shareLinkActivity.runOnUiThread { shareLinkActivity.showLoadError(e) }
                }
                Unit
            }
            13 -> {
                val requestSent = first as (Result<ApiResponse?>) -> Unit
                val requestMade = second as MutationBatch
                val callResult = p1 as Result<*>
                val result = callResult.getOrNull()
                val throwable = callResult.exceptionOrNull()
                // With no exception the value is forwarded as a successful response, cast to
                // ApiResponse?.
                if (throwable == null) {
                    requestSent.invoke(Result.success(result as ApiResponse?))
                } else if (MutationBatch.shouldRethrow(requestMade, throwable)) {
                    throw throwable
                } else {
                    requestSent.invoke(Result.failure(throwable))
                }
                Unit
            }
            14 -> {
                val activity = first as LorleFenGuideActivity
                val connectionState = second as MutableState<ConnectionState>
                val code = p1 as String
                // The state becomes CONNECTING before the coroutine starts, so observers see it
                // while the connection runs.
                connectionState.value = ConnectionState.CONNECTING
                // The connection attempt runs in the activity's lifecycle scope and is cancelled
                // with it.
                activity.lifecycleScope.launch {
                    activity.connectWithCode(code, connectionState)
                }
                Unit
            }
            15 -> {
                val toInvoke = first as PageDao
                val extras = second as (PageDao) -> Unit
                // Kinds 15 and 16 and the else branch only apply the captured lambda to the
                // captured DAO.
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
                // Both placeholders are bound as text, with indices starting at 1.
                val statement = connection.prepare("SELECT * FROM page_task WHERE task_id = ? AND page_id = ?")
                try {
                    statement.bindText(1, taskName)
                    statement.bindText(2, pageId)
                    // Column positions are looked up by name; a missing column throws before any
                    // row is read.
                    val _columnIndexOfTaskId = getColumnIndexOrThrow(statement, "task_id")
                    val _columnIndexOfPageId = getColumnIndexOrThrow(statement, "page_id")
                    val _columnIndexOfType = getColumnIndexOrThrow(statement, "type")
                    val _columnIndexOfEnqueuedTime = getColumnIndexOrThrow(statement, "enqueued_time")
                    val _columnIndexOfStartTime = getColumnIndexOrThrow(statement, "start_time")
                    val _columnIndexOfDoneTime = getColumnIndexOrThrow(statement, "done_time")
                    val _columnIndexOfParams = getColumnIndexOrThrow(statement, "params")
                    // Only the first matching row is read; no row gives null.
                    if (statement.step()) {
                        val taskId = statement.getText(_columnIndexOfTaskId)
                        val taskPageId = statement.getText(_columnIndexOfPageId)
                        // The converted type is not kept.
                        PageTaskDao.toTaskType(statement.getText(_columnIndexOfType))
                        val enqueuedTime = statement.getLong(_columnIndexOfEnqueuedTime)
                        val startTime = statement.getLong(_columnIndexOfStartTime)
                        val doneTime = statement.getLong(_columnIndexOfDoneTime)
                        val params = statement.getText(_columnIndexOfParams)
                        PageTask(taskId, taskPageId, enqueuedTime, startTime, doneTime, params)
                    } else {
                        null
                    }
                } finally {
                    // The statement is closed on every path, including when binding, lookup or
                    // reading throws.
                    statement.close()
                }
            }
            18 -> {
                val states = first as TrashDao
                val statesIterable = second as List<TrashBatchState>
                val _connection = p1 as SQLiteConnection
                // All states in the list are inserted through the DAO's insert adapter on the
                // given connection.
                states.insertAdapter.insert(_connection, statesIterable)
                Unit
            }
            19 -> {
                val source = first as TrashPageDao
                val batchId = second as PageEntry
                val connection = p1 as SQLiteConnection
                // Inserts the single page entry through the DAO's insert adapter on the given
                // connection.
                source.insertAdapter.insert(connection, batchId)
                Unit
            }
            else -> {
                val dao = first as TrashPageDao
                val trashBatchState = second as (TrashPageDao) -> Unit
                trashBatchState.invoke(dao)
                Unit
            }
        }
    }
}
