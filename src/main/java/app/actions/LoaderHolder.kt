/*
 * Holds a branch number and three untyped arguments so that a single suspend call to run can later
 * carry out one of several unrelated jobs: queuing PC uploads, merging a preset into a list,
 * splitting a report archive, choosing a book cover, summing file sizes, reading a channel result,
 * loading images, starting handwriting removal, converting files, exporting pages, storing
 * share-link credentials, searching page text or launching effect jobs. Each branch casts
 * receiver, firstArg and secondArg to the types it needs, so whoever builds the holder must pair
 * caseIndex with matching argument types or run throws ClassCastException. Any index outside 0 to
 * 11 falls to the last branch. Most branches return Unit; the preset, size, conversion, search and
 * last branches return a value the caller is expected to use.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.icu.text.Collator
import android.icu.text.RuleBasedCollator
import android.icu.text.StringSearch
import android.util.Base64
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.room.util.performBlocking
import model.Book
import app.db.page.PageQuery
import app.camera.AppDatabase
import app.data.pageId
import app.data.pageSource
import app.databinding.ItemSelectionBaseBinding
import app.dialog2.ProgressDialogCompat
import app.dialogs.ProgressUpdateTask
import app.effects.EffectController
import app.effects.EffectJob
import app.export.ExportTask
import app.files.FileItem2
import app.export.SaveMode
import app.ui.adapter.PageItemModel
import app.json.JSONUtils
import app.prefs.AppPreferences
import app.common.PreferenceStore
import app.presets.Preset
import app.presets.Presets
import app.queue.InternalQueue
import app.search.SearchResult
import app.premium3.ShareLinkTaskImpl
import app.share.SidPasswordUtils
import app.util.AppUtils
import app.state.EffectState
import app.adapters.CleanupFinishTask2
import app.compose2.LorleFenManager
import app.ui.UiThread
import app.writer.PageWriter
import com.valnotix.livedewarp.scantopc.UploadPc
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.ExportSession
import com.valnotix.livedewarp.system.PageExportUtils
import com.valnotix.livedewarp.system.PageTextStore
import com.valnotix.livedewarp.system.ProgressStartTask
import com.valnotix.livedewarp.system.UnlockedBooks
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.StringCharacterIterator
import kotlin.jvm.internal.Ref

/**
 * The three constructor values are untyped and are cast inside run, so their meaning depends
 * entirely on caseIndex.
 */
class LoaderHolder(
    private val caseIndex: Int,
    private var receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
) {
    // Runs the block chosen by caseIndex on the captured arguments and returns its result.

    suspend fun run(): Any? = when (caseIndex) {
        0 -> {
                val files = receiver as ArrayList<File>
                val h = firstArg as E0.Z<*>

                // Nothing is logged or queued unless both h.value and its key are non-null; in
                // that case the branch just returns Unit.
                val uploadPc = h.value as UploadPc?
                if (uploadPc != null) {
                    val baseUrl = uploadPc.key
                    if (baseUrl != null) {
                        val count = files.size
                        // The start event is logged once for the whole batch, so file_count is the
                        // batch size, for example 3 for three files.
                        Analytics2.logEvent(
                            bundleOf(
                                "action" to "transfer",
                                "source" to "camera.shortcut",
                                "status" to "start",
                                "file_count" to count
                            ),
                            "send_to_pc"
                        )
                        // A single start time is shared by every listener, so each file's timing
                        // is measured from the same moment rather than from its own enqueue.
                        val start = System.currentTimeMillis()
                        val cameraSession = secondArg as ExportSession

                        // One upload per file, each reporting to its own listener
                        for ((index, file) in files.withIndex()) {
                            // Each listener gets its index plus the full list, which lets it tell
                            // which file of how many it reports on.
                            val listener = TransferListener(index, files, start, cameraSession)
                            LorleFenManager.uploadQueueFor(
                                baseUrl,
                                file,
                                "camera.shortcut",
                                listener
                            )
                        }
                    }
                }
                Unit
            }
        1 -> {
                val presets = receiver as Presets
                val preset = secondArg as Preset

                // An id match decides between replacing and appending; comparison uses the id
                // alone, so a preset with different content but the same id overwrites the stored
                // one.
                if (presets.presetsList.indexOfFirst { it.id == preset.id } != -1) {
                    // Replace the stored preset that has the same id
                    val presetId = preset.id
                    // The index found here is the same as the one tested above, since the list has
                    // not changed in between.
                    val matchPageIndex = presets.presetsList.indexOfFirst { it.id == presetId }
                    presets
                        .toBuilder()
                        .setPresets(matchPageIndex, preset)
                        .build()
                } else {
                    // Append the preset under the next free id
                    val newId = (presets.presetsList.maxOfOrNull { it.id } ?: 0) + 1
                    val newPreset = preset
                        .toBuilder()
                        .setId(newId)
                        .build()
                    presets
                        .toBuilder()
                        .addPresets(newPreset)
                        .build()
                }
            }
        2 -> {
                val zipFilePath = firstArg as String
                val jsonReports = secondArg as JSONArray

                (receiver as InternalQueue)
                    .also { queue ->
                        val store = queue.client.store
                        val dir = store.dir
                        val zipFile = File(zipFilePath)
                        // A missing archive makes the branch return without writing anything and
                        // without touching the reports.
                        if (!zipFile.exists()) return@also

                        val zipFileName = zipFile.name

                        val tmpRecoveryZip1 = File(dir, zipFileName + "-1.tmp")
                        val tmpRecoveryZip2 = File(dir, zipFileName + "-2.tmp")

                        // Split the entries into two halves, one temp file each
                        val mid = jsonReports.length() / 2
                        val list1 = arrayListOf<JSONObject>()
                        val list2 = arrayListOf<JSONObject>()
                        with(jsonReports) {
                            for (i in 0 until length()) {
                                if (i < mid) {
                                    list1.add(getJSONObject(i))
                                } else {
                                    list2.add(getJSONObject(i))
                                }
                            }
                        }

                        // Both halves are written before the original path is removed, so if a
                        // write throws, the remove call is skipped and the original entry is kept.
                        store.write(list1, tmpRecoveryZip1, true)
                        store.write(list2, tmpRecoveryZip2, true)
                        store.remove(zipFilePath)
                    }
                Unit
            }
        3 -> {
                val book = receiver as Book
                val bookId = book.id.toString()

                val sort = AppPreferences.getBookshelfPagesSort()
                val dao = AppDatabase.getInstance().pageDao()

                // Only the query order differs between the two branches, chosen from the saved
                // bookshelf sort direction, so the page picked follows the order the user sees.
                val page: Page? = if (AppUtils.isAscending(sort)) {
                    performBlocking(
                        dao.db,
                        true,
                        false,
                        PageQuery(
                            bookId = bookId,
                            scanDao = dao,
                            order = 1
                        )
                    )
                } else {
                    performBlocking(
                        dao.db,
                        true,
                        false,
                        PageQuery(
                            bookId = bookId,
                            scanDao = dao,
                            order = 7
                        )
                    )
                }
                // With no page found, the book keeps whatever cover path it already had.
                if (page != null) {
                    book.coverPath = page.path
                }

                val holder = firstArg as PageItemModel
                val holderView = holder.view
                // The UI update is posted only when the holder has a view, and it runs later on
                // that view's thread, after the cover path above is already set.
                if (holderView != null) {
                    val binding2 = secondArg as ItemSelectionBaseBinding
                    holderView.post(CleanupFinishTask2(holder, book, binding2, 9))
                }
                Unit
            }
        4 -> {
                val scope = receiver as CoroutineScope
                val filesToSize = firstArg as List<File?>
                val predicate = secondArg as (File) -> Boolean

                // Each root is walked bottom-up; null roots add 0, and files rejected by the
                // predicate add nothing. Two accepted files of 10 and 20 bytes under one root plus
                // a null root give 30.
                filesToSize.sumOf { fSize ->
                    fSize?.walk(FileWalkDirection.BOTTOM_UP)
                        ?.onEnter { scope.isActive }
                        ?.filter(predicate)
                        ?.sumOf { it.length() } ?: 0L
                }
            }

        5 -> {
                val c = receiver as ChannelResult<Any?>
                val result = firstArg as Ref.ObjectRef<Any?>
                val collector = secondArg as ReceiveChannel<*>

                // A successful result is stored in the shared reference so the caller can read it
                // after this branch returns.
                c
                    .onSuccess { result.element = it }
                    .onFailure { finalReason ->
                        if (finalReason != null) throw finalReason
                        // The channel is cancelled before the fallback value is stored, so nothing
                        // further is received once this branch has chosen it.
                        collector.cancel(ChildCancelledException())
                        result.element = Ug.b_2.d
                    }
                Unit
            }
        6 -> {
                val res = receiver as Y3.h_2
                val com = firstArg as Context
                val assetMngr = secondArg as String?
                for (until in res.c().values) {
                    val url = until.d

                    // Decoding an inline base64 data URL.
                    if (until.f == null && url.startsWith("data:") && url.indexOf("base64,") > 0) {
                        try {
                            // Base64.decode throws IllegalArgumentException on bad input, which
                            // the catch below handles, so a bad data URL leaves the image unset.
                            val array = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT)
                            val dc = BitmapFactory.Options()
                            dc.inScaled = true
                            dc.inDensity = 160
                            // decodeByteArray may return null, so the asset path below still gets
                            // a chance when the decoded bytes are not an image.
                            until.f = BitmapFactory.decodeByteArray(
                                array,
                                0,
                                array.size,
                                dc
                            )
                        } catch (e: IllegalArgumentException) {
                            l4.c_2.c("data URL did not have correct base64 format.", e)
                        }
                    }

                    // Loading image from the assets folder.
                    if (until.f == null && assetMngr != null) {
                        val `is`: InputStream = try {
                            com.assets.open(assetMngr + url)
                        } catch (e: IOException) {
                            l4.c_2.c("Unable to open asset.", e)
                            // An asset that cannot be opened skips to the next entry instead of
                            // stopping the whole loop.
                            continue
                        }

                        var bitmap: Bitmap? = null
                        try {
                            val options = BitmapFactory.Options()
                            options.inScaled = true
                            options.inDensity = 160
                            // The stream is closed by use even if decoding throws.
                            bitmap = `is`.use { BitmapFactory.decodeStream(it, null, options) }
                        } catch (e: IllegalArgumentException) {
                            l4.c_2.c("Unable to decode image.", e)
                        }

                        // Only a decoded bitmap is passed on; a failed decode leaves until.f null.
                        if (bitmap != null) {
                            until.f = l4.i_2.d(
                                bitmap,
                                until.a,
                                until.b
                            )
                        }
                    }
                }
                Unit
            }
        7 -> {
                val act = firstArg as Context

                val pages = receiver as ArrayList<Page>
                // Only page ids go into the intent, not the Page objects, so the service receives
                // a string list.
                val pagesId = pages.map { it.pageId() }

                Intent(act, HandwritingRemovalForegroundService::class.java).apply {
                    putExtra(
                        "KEY_SAVING_METHOD",
                        secondArg as SaveMode
                    )
                    putStringArrayListExtra(
                        "KEY_PAGE_ID_LIST",
                        ArrayList(pagesId)
                    )
                }.also {
                    // ContextCompat starts a foreground service on API 26 and later and a plain
                    // service before that, so the service must call startForeground promptly.
                    ContextCompat.startForegroundService(act, it)
                }
                Unit
            }
        8 -> {
                val pageThis = receiver as CoroutineScope
                val files = firstArg as Array<File>
                val svgDir = secondArg as File
                // One async task per file runs on the IO dispatcher; none is awaited here, so the
                // returned list of Deferred values, in the same order as files, must be awaited by
                // the caller.
                pageThis
                    .let { coroutine ->
                        files.map { convertFile ->
                            coroutine.async(Dispatchers.IO, block = FileTask(convertFile, svgDir, null, 21))
                        }
                    }
            }
        9 -> {
            val alert = receiver as ProgressDialogCompat
            val preset = firstArg as ExportTask

            // The start task is posted before any export, so the dialog is set up ahead of the
            // first progress update.
            UiThread.post(ProgressStartTask(0, alert, preset))

            val albums = preset.pages as List<Page>
            val albumsPath = secondArg as PageWriter
            // Pages are exported one at a time on the calling coroutine, not on the UI thread;
            // only progress reports are posted to the UI.
            albums.forEachIndexed { index, page ->
                PageExportUtils.exportPage(
                    albumsPath,
                    page.pageSource(),
                    page.date
                )
                // Progress counts completed pages, so 3 pages post 1, 2 and then 3.
                UiThread.post(ProgressUpdateTask(alert, index + 1))
            }
            Unit
        }
        10 -> {
                val presetsLiurl = receiver as Result<*>

                // Only the argument for the matching outcome is cast: firstArg on failure and
                // secondArg on success.
                if (presetsLiurl.isFailure) {
                    val error = presetsLiurl.exceptionOrNull()

                    val errmsg = firstArg as ShareLinkTaskImpl

                    // A failure with no message yields the text "ERROR: null", since Kotlin string
                    // concatenation turns null into "null".
                    val startErrorMsg = "ERROR: " + error?.message

                    val act = errmsg.activity.applicationContext ?: throw Exception("context is null")
                    Toast.makeText(act, startErrorMsg, Toast.LENGTH_SHORT).show()

                } else {
                    val sharedBookData = secondArg as FileItem2
                    val author = sharedBookData.sid
                    val title = sharedBookData.password ?: ""

                    // The empty JSON object is used when no map has been saved yet, so the first
                    // share link starts from an empty map.
                    val sidStringInPref = "{}"
                    val sidJson = PreferenceStore.getPreferences()
                        .getString("KEY_SHARELINK_SID_PWD", sidStringInPref)

                    val sidMap = JSONUtils.fromJson(String::class.java, sidJson)

                    // Entries are keyed by sid, so a second link with the same sid replaces the
                    // earlier pair instead of adding one.
                    sidMap.put(author, SidPasswordUtils.combine(title, author))

                    // apply writes the preference in the background, so a read right after this
                    // call sees the new map in memory before it reaches disk.
                    PreferenceStore.getPreferences().edit().putString(
                        "KEY_SHARELINK_SID_PWD",
                        JSONUtils.toJson(sidMap, String::class.java)
                    ).apply()
                }
                Unit
            }
        11 -> {
                    val alert = receiver as CoroutineScope
                    val preset = firstArg as Map<Book, List<Page>>
                    val s = secondArg as String
                    val result = ArrayList<SearchResult>()
                    for (entry in preset.entries) {
                        val contains = entry.key.isLocked
                        val list: List<SearchResult> =
                            if (contains && !UnlockedBooks.isUnlocked(entry.key.id)) emptyList()
                            else {
                                ArrayList<SearchResult>().apply {
                                    for (page in entry.value) {
                                        val content = PageTextStore.getText(page.pageSource())
                                        val item = if (content != null) {
                                            // Accent- and case-insensitive match of the keyword
                                            val collator = Collator.getInstance()
                                            // PRIMARY strength makes the search ignore case and
                                            // accent differences, and canonical decomposition lets
                                            // composed and decomposed accents compare as equal.
                                            collator.strength = Collator.PRIMARY
                                            collator.decomposition = Collator.CANONICAL_DECOMPOSITION
                                            val start = StringSearch(
                                                s,
                                                StringCharacterIterator(content),
                                                collator as RuleBasedCollator
                                            ).first()
                                            // first returns -1 when there is no match, so only
                                            // pages that contain the keyword at least once yield a
                                            // result, carrying the full text.
                                            if (start != -1) SearchResult(entry.key, page, content)
                                            else null
                                        } else {
                                            null
                                        }
                                        // The cancellation check runs after each page, so a
                                        // cancelled scope throws here and the results gathered so
                                        // far are dropped.
                                        alert.coroutineContext.ensureActive()
                                        if (item != null) add(item)
                                    }
                                }
                            }
                        // Results follow the map's iteration order and, within a book, the order
                        // of its pages.
                        result.addAll(list)
                    }
                    result
        }
        else -> {
        val first = receiver as CoroutineScope
        val second = firstArg as EffectState
        val third = secondArg as EffectController

        // UNDISPATCHED starts each job right away on the current thread until its first
        // suspension, so the first job reaches that point before the second is launched.
        first.launch(
            start = CoroutineStart.UNDISPATCHED,
            block = EffectJob(
                second,
                third,
                null,
                1
            )
        )

        // Since this launch is the last expression, run returns the second Job only; the first job
        // is not returned.
        first.launch(
            start = CoroutineStart.UNDISPATCHED,
            block = EffectJob(
                second,
                third,
                null,
                2
            )
        )
            }
    }
}
