/*
 * Bundles many unrelated callbacks into one class. Each instance captures a target and a payload,
 * and the integer kind fixed at construction decides, inside each interface method, which casts
 * are applied and which helper or inline routine runs. A caller builds an instance with the kind
 * that matches the interface method that will be invoked, and that method casts target, payload
 * and its own arguments to the types of its branch; a mismatched kind fails with a
 * ClassCastException. Methods with no when on kind ignore it and always use one fixed pair of
 * types. The instance's fields are set once in the constructor and never change.
 */
package com.dordavel.channel.plugin.android.activity.chat.viewholder

import B1.r_2
import E8.D_2
import J.Q_2
import M.i_2
import M.k
import Pe.O_2
import Qg.A_2
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Trace
import androidx.camera.core.impl.`DeferrableSurface$SurfaceClosedException`
import androidx.fragment.app.FragmentResultListener
import c5.u_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.functions.FunctionsRegistrar
import com.dordavel.channel.plugin.android.activity.chat.model.ChatLanguageChangeLogItem
import com.dordavel.channel.plugin.android.activity.chat.model.ChatMessageItem
import com.dordavel.channel.plugin.android.activity.chat.model.SendTextItem
import com.dordavel.channel.plugin.android.manager.VideoSignal
import com.dordavel.channel.plugin.android.model.repo.UserRepo
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.model.rest.UserChat
import com.dordavel.channel.plugin.android.model.rest.WebPage
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.network.RetrofitException
import com.dordavel.channel.plugin.android.selector.TranslationSelector
import com.dordavel.channel.plugin.android.store.state.ExpirableEntityMapState
import com.dordavel.channel.plugin.android.view.video_player.AbsVideoPlayerView
import com.dordavel.com.annimon.stream.function.Consumer
import com.dordavel.rx.Emitter
import com.dordavel.rx.functions.Action1
import com.dordavel.rx.functions.Action2
import io.channel.plugin.android.extension.CoroutineUtilsKt
import io.channel.plugin.android.feature.chat.ChatPresenter
import io.channel.plugin.android.feature.lounge.screens.chats.ChatsScreenPresenter
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.entity.Entity
import io.channel.plugin.android.open.model.Appearance
import io.channel.plugin.android.selector.ChannelOperationSelectorKt
import io.channel.plugin.android.selector.ColorSelector
import io.channel.plugin.android.selector.SettingsScreenSelector
import l9.s_2
import n9.w_2
import o9.m_2
import r5.j_2
import r5.y_2
import s5.t
import s9.o_2
import v8.K_2
import w.I_2
import w.T_2
import w.a0_2
import w6.f_2
import w6.g_2
import w6.h_2
import java.util.PriorityQueue

/**
 * Holds two captured values; [kind] selects which callback each interface method runs.
 */
class MultiTypeHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
): Consumer<Any?>,
    Action1<Any?>,
    Continuation<Any?, Any?>,
    w8.d_2<Any?>,
    ApiCaller.CompleteFunction,
    ApiCaller.SuccessFunction<Any?>,
    ApiCaller.ErrorFunction,
    Action2<Any?, Any?>,
    o_2<Any?>,
    FragmentResultListener,
    x6.a_2<Any?>,
    M.a_2<List<*>?, Any?>,
    f_2<Any?, Any?>,
    y9.a_2 {

    /**
     * Fixes kind to 4, the branch of f(T_2) that wraps the component call in a trace section named
     * by payload.
     */
    constructor(payload: String, target: w8.a_2): this(
        4,
        target,
        payload
    )

    /**
     * Ignores kind and reads target as optional settings and payload as an application id. Each
     * stage is entered only when O5.a_2.b returns false for its class or object, and any Throwable
     * is passed to O5.a_2.a, so no exception escapes this method. Work is submitted only when the
     * settings are present with f set and the y_2 stage reports true.
     */
    fun initializeIfEnabled() {
        // A null target is accepted and only makes enabled false, so nothing is scheduled.
        val settings = target as J5.o_2?
        val applicationId: String = payload as String
        if (!O5.a_2.b(v5.d_2::class.java)) {
            try {
                // Starts false, so a skipped or throwing y_2 stage also prevents scheduling.
                var autoLogEnabled = false
                val enabled = settings != null && settings.f
                if (!O5.a_2.b(y_2::class.java)) {
                    try {
                        // The flag is read only after e() returns; if e() throws, g.a() is not
                        // called and autoLogEnabled stays false.
                        y_2.a.e()
                        autoLogEnabled = y_2.g.a()
                    } catch (th: Throwable) {
                        O5.a_2.a(y_2::class.java, th)
                    }
                }
                if (enabled && autoLogEnabled) {
                    val manager = v5.d_2.a
                    if (!O5.a_2.b(manager)) {
                        try {
                            // Only schedule the work once per process.
                            if (!v5.d_2.h) {
                                // The flag is set before the task is submitted, so if execute
                                // throws it stays set and later calls do not try again.
                                v5.d_2.h = true
                                // Submits t(applicationId, 1) to the executor returned by j_2.c(),
                                // so the work runs off the calling thread after this method
                                // returns.
                                j_2.c().execute(
                                    t(
                                        applicationId,
                                        1
                                    ))
                            }
                        } catch (th: Throwable) {
                            O5.a_2.a(manager, th)
                        }
                    }
                }
            } catch (th2: Throwable) {
                // Reports failures from the settings and manager checks against the v5.d_2 class.
                O5.a_2.a(v5.d_2::class.java, th2)
            }
        }
    }

    /**
     * Ignores kind: passes the captured holder and string with the received WebPage to
     * UserMessageHolder.e.
     */
    override fun accept(t: Any?) {
        UserMessageHolder.e(target as UserMessageHolder, payload as String, t as WebPage)
    }

    /**
     * Kind 24 ignores input and runs session.b() then surface.a() before returning session.n();
     * any other kind checks the surfaces gathered for a capture session.
     */
    override fun apply(input: List<*>?): i8.d_2<Any?> {
        when (kind) {
            24 -> {
                val session = target as I_2
                val surface: Q_2 = payload as D.s0_2
                session.b()
                surface.a()
                return session.n() as i8.d_2<Any?>
            }
            else -> {
                val session = target as a0_2
                val surfaces = payload as ArrayList<*>
                val results = input as List<*>
                Xj.c_2.b("SyncCaptureSessionBase", "[$session] getSurface done with results: $results")
                val future: i8.d_2<*>
                // A failed future is returned for an empty result list and for any null entry, so
                // only a list with every surface present reaches i_2.c.
                if (results.isEmpty()) {
                    val error = IllegalArgumentException("Unable to open capture session without surfaces")
                    future = k(error, 1)
                } else if (results.contains(null)) {
                    // Results are aligned with surfaces by index: for results [s1, null],
                    // indexOf(null) is 1, so surfaces[1] is the one reported closed.
                    val error = `DeferrableSurface$SurfaceClosedException`(
                        "Surface closed",
                        surfaces[results.indexOf(null)] as Q_2
                    )
                    future = k(error, 1)
                } else {
                    future = i_2.c(results)
                }
                return future as i8.d_2<Any?>
            }
        }
    }

    /**
     * Kind 16 filters documents; every other kind loads a page of events with their metadata from
     * the database.
     */
    override fun apply(p1: Any?): Any? {
        when (kind) {
            16 -> {
                val query = target as s_2
                val keys = payload as Set<*>
                val document = p1 as o9.k
                // Short-circuits: the key set is checked only when query.f rejects the document,
                // and a key found in the set accepts the document even if f would not.
                return query.f(document) || keys.contains(document.a)
            }
            else -> {
                val store = target as h_2
                val transportContext = payload as p6.i_2
                val db = p1 as SQLiteDatabase
                val config = store.d
                // The context's own priority is read first, capped at the page size config.b.
                val events = store.i(db, transportContext, config.b)
                // Fill the remaining page with events of the other priorities.
                for (priority in m6.e_2.values()) {
                    if (priority != transportContext.c) {
                        // With config.b = 100 and 60 events already loaded, the next priority may
                        // add at most 40; once the total reaches 100 the loop stops.
                        val remaining = config.b - events.size
                        if (remaining <= 0) {
                            break
                        }
                        events.addAll(store.i(db, transportContext.b(priority), remaining))
                    }
                }
                val metadataByEventId = HashMap<Long, MutableSet<g_2>>()
                // Builds the id list for one metadata query; events with ids 3 and 7 give
                // "event_id IN (3,7)".
                val selection = StringBuilder("event_id IN (")
                for (i in 0 until events.size) {
                    selection.append((events[i] as w6.b_2).a)
                    if (i < events.size - 1) {
                        selection.append(',')
                    }
                }
                selection.append(')')
                val cursor = db.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    selection.toString(), null, null, null, null
                )
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        // Groups metadata rows per event id, creating the set on the first row
                        // seen for that id.
                        var metadata = metadataByEventId[eventId]
                        if (metadata == null) {
                            metadata = HashSet()
                            metadataByEventId[eventId] = metadata
                        }
                        metadata.add(g_2(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading a row throws.
                    cursor.close()
                }
                // A list iterator lets set() replace each event in place, keeping the order of the
                // loaded page.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next() as w6.b_2
                    val eventId = event.a
                    // Events with no metadata rows are kept as loaded.
                    if (!metadataByEventId.containsKey(eventId)) {
                        continue
                    }
                    // Copies the event's payload via c(), adds each name and value pair with w,
                    // then builds it with D() into a new event with the same id and b.
                    val builder = event.c.c()
                    for (metadata in metadataByEventId[eventId]!!) {
                        builder.w(metadata.a, metadata.b)
                    }
                    iterator.set(w6.b_2(eventId, event.b, builder.D()))
                }
                // Returns the same list that was loaded, with enriched events swapped in.
                return events
            }
        }
    }

    /**
     * Kind 6 sends the captured text item through ChatPresenter.d; any other kind passes the
     * captured string to ChatsScreenPresenter.g.
     */
    override fun call() {
        when(kind) {
            6 -> {
                ChatPresenter.d(target as ChatPresenter, payload as SendTextItem)
            }
            else -> {
                ChatsScreenPresenter.g(target as ChatsScreenPresenter, payload as String)
            }
        }
    }

    /**
     * Ignores kind: hands the failed message item and the error, which may be null, to
     * ChatPresenter.E.
     */
    override fun call(cause: RetrofitException?) {
        ChatPresenter.E(target as ChatPresenter, payload as ChatMessageItem, cause)
    }

    /**
     * Dispatches on kinds 1, 2, 5, 7 and 12; every other kind takes the translation branch, so an
     * unlisted kind with other captured types fails on its casts.
     */
    override fun call(arg0: Any?) {
        when(this.kind) {
            1 -> {
                ExpirableEntityMapState.b(
                    target as ExpirableEntityMapState,
                    payload as Entity,
                    arg0 as Long?
                )
            }
            2 -> {
                AbsVideoPlayerView.a(target as AbsVideoPlayerView, payload as String, arg0 as VideoSignal)
            }
            5 -> {
                CoroutineUtilsKt.a(
                    target as A_2,
                    payload as wf.k,
                    arg0 as Emitter<Any?>
                )
            }
            7 -> {
                // Here target holds the log item and payload the presenter, the reverse of the
                // other ChatPresenter branches.
                ChatPresenter.q(
                    target as ChatLanguageChangeLogItem,
                    payload as ChatPresenter,
                    arg0 as UserRepo
                )
            }
            12 -> {
                SettingsScreenSelector.a(
                    target as List<*>,
                    payload as Action1<*>,
                    arg0 as User
                )
            }
            else -> {
                TranslationSelector.b(
                    target as Action1<*>,
                    payload as String,
                    arg0 as Map<*, *>
                )
            }
        }
    }

    /**
     * Kind 10 combines the captured chat with two received maps; any other kind combines a
     * captured Context with a received Channel and Appearance.
     */
    override fun call(arg0: Any?, arg1: Any?) {
        when (kind) {
            10 -> {
                ChannelOperationSelectorKt.d(target as UserChat, payload as wf.k, arg0 as Map<*, *>, arg1 as Map<*, *>)
            }
            else -> {
                ColorSelector.b(target as Context, payload as wf.k, arg0 as Channel, arg1 as Appearance)
            }
        }
    }

    /**
     * Kind 22 deletes the captured event ids; any other kind records a count per log source. Both
     * branches return null.
     */
    override fun execute(): Any? {
        when (kind) {
            22 -> {
                val uploader = target as D_2
                val eventIds = payload as Iterable<*>
                val store = uploader.f as h_2
                // Skips the statement when there are no ids, so no DELETE runs for an empty id
                // set.
                if (eventIds.iterator().hasNext()) {
                    // The id list text produced by h_2.m is appended directly to the statement.
                    val statement = "DELETE FROM events WHERE _id in " + h_2.m(eventIds)
                    store.a().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                val uploader = target as D_2
                // Each map entry gives a log source key and an Int count, widened to Long and
                // recorded with the INVALID_PAYLOD reason.
                for (entry in (payload as HashMap<*, *>).entries) {
                    val metricsStore = uploader.i as w6.c_2
                    val count = (entry.value as Int).toLong()
                    val logSource = entry.key as String
                    (metricsStore as h_2).j(count, s6.c_2.INVALID_PAYLOD, logSource)
                }
                return null
            }
        }
    }

    /**
     * Kind 4 runs the captured component's call inside a trace section; any other kind forwards
     * both captured values and the argument to FunctionsRegistrar.a.
     */
    override fun f(t: T_2): Any? {
        when (kind) {
            4 -> {
                val sectionName: String = payload as String
                val component = target as w8.a_2
                try {
                    // beginSection sits inside the try, so endSection in finally always balances
                    // it even when the call throws.
                    Trace.beginSection(sectionName)
                    return component.f.f(t)
                } finally {
                    Trace.endSection()
                }
            }
            else -> {
                return FunctionsRegistrar.a(
                    target as w8.o_2,
                    payload as w8.o_2,
                    t
                )
            }
        }
    }

    /**
     * Kind 14 applies an acknowledged write batch to local state; every other kind runs the
     * size-gated garbage collection pass.
     */
    override fun get(): Any? {
        when (kind) {
            14 -> {
                val localStore = target as n9.f_2
                val batchResult = payload as r_2
                val batch = batchResult.c as p9.i_2
                val mutationResults = batchResult.b as ArrayList<*>
                val mutationQueue = localStore.c
                val streamToken = batchResult.e as com.google.protobuf.k
                // The stream token from the result is stored on the queue before f() is called on
                // it.
                mutationQueue.f = streamToken
                mutationQueue.f()
                val documentCache: u_2 = localStore.e
                val keys = batch.b()
                val mutations = batch.d
                // Each document touched by the batch is read from the cache and checked against
                // the version the result reports for its key.
                for (key in keys) {
                    val documentKey = key as o9.h_2
                    val document = documentCache.z(documentKey)
                    val ackVersion = (batchResult.f as O8.b_2).c(documentKey) as o9.n_2?
                    Yj.a_2.h(ackVersion != null, "docVersions should contain every doc in the write.")
                    // Mutation results are applied only when c.a(ackVersion) is negative for the
                    // cached document; otherwise the document is left as cached.
                    if (document.c.a(ackVersion) < 0) {
                        val size = mutations.size
                        // Equal lengths let index i pair each mutation with its result in the loop
                        // below.
                        Yj.a_2.h(
                            mutationResults.size == size,
                            "Mismatch between mutations length (%d) and results length (%d)", size, mutationResults.size
                        )
                        for (i in 0 until size) {
                            val mutation = mutations[i] as p9.h_2
                            // Only mutations targeting this document's key are applied to it.
                            if (mutation.a.equals(document.a)) {
                                mutation.b(document, mutationResults[i] as p9.j_2)
                            }
                        }
                        if (!w.t.b(document.b, 1)) {
                            documentCache.k(document, batchResult.d as o9.n_2)
                        }
                    }
                }
                // After all documents are handled, the batch is passed to e(), then c() runs on
                // the queue, then d.R receives the batch's a value, in that order.
                localStore.c.e(batch)
                localStore.c.c()
                localStore.d.R(batch.a)
                val localDocuments: u_2 = localStore.f
                val changedKeys = HashSet<Any?>()
                // A key is marked changed only when its mutation's result has a non-empty b list;
                // mutations and results are matched by index.
                for (i in 0 until mutationResults.size) {
                    if (!(mutationResults[i] as p9.j_2).b.isEmpty()) {
                        changedKeys.add((mutations[i] as p9.h_2).a)
                    }
                }
                localDocuments.N((localDocuments.d as u_2).A(changedKeys))
                // Returns the view that f.C builds for every key in the batch, not only the
                // changed ones.
                return localStore.f.C(batch.b())
            }
            else -> {
                val localStore = target as n9.f_2
                val collector = payload as n9.k
                val activeTargets = localStore.j
                val delegate = collector.a
                val persistence = (delegate as O3.d_2).b as w_2
                val pageCount = persistence.g("PRAGMA page_count").X().use { cursor ->
                    if (cursor.moveToFirst()) cursor.getLong(0) else null
                }!!
                val pageSize = persistence.g("PRAGMA page_size").X().use { cursor ->
                    if (cursor.moveToFirst()) cursor.getLong(0) else null
                }
                // Cache size is page size times page count; 4096-byte pages and 1000 pages give
                // 4,096,000.
                val cacheSize = pageSize!! * pageCount
                // Below the threshold the pass only logs the skip and returns an empty result
                // object.
                if (cacheSize >= 104857600L) {
                    val startTime = System.currentTimeMillis()
                    val countPersistence = (delegate as O3.d_2).b as w_2
                    val highestSequenceNumber = countPersistence.c.f
                    val orphanedCount = countPersistence.g("SELECT COUNT(*) FROM (SELECT sequence_number FROM target_documents GROUP BY path HAVING COUNT(*) = 1 AND target_id = 0)")
                        .X().use { cursor ->
                            if (cursor.moveToFirst()) cursor.getLong(0) else null
                        }
                    // Collect 10 percent of the sequence numbers, at most 1000.
                    var sequenceCount = (10 / 100.0f * (orphanedCount!! + highestSequenceNumber)).toInt()
                    // Orphans 500 plus highest sequence 20000 gives 2050, capped to 1000 with a
                    // log line; 300 plus 2000 gives 230, kept.
                    if (sequenceCount > 1000) {
                        val message = "Capping sequence numbers to collect down to the maximum of 1000 from " + sequenceCount
                        Yj.c_2.o("LruGarbageCollector", arrayOfNulls<Any>(0), 1, message)
                        sequenceCount = 1000
                    }
                    val countedTime = System.currentTimeMillis()
                    val upperBound: Long
                    // With nothing to collect the buffer is skipped and -1 becomes the bound for
                    // both removal queries.
                    if (sequenceCount == 0) {
                        upperBound = -1L
                    } else {
                        // A buffer sized to sequenceCount with a queue ordered by n9.j_2.c is fed
                        // every target, then every orphaned document's sequence number.
                        val buffer = n9.j_2()
                        buffer.a = sequenceCount
                        buffer.b = PriorityQueue(sequenceCount, n9.j_2.c)
                        val targetConsumer = n9.h_2(buffer, 0)
                        val targetCache = ((delegate as O3.d_2).b as w_2).c
                        targetCache.a.g("SELECT target_proto FROM targets").X().use { cursor ->
                            while (cursor.moveToNext()) {
                                targetConsumer.accept(targetCache.a(cursor.getBlob(0)))
                            }
                        }
                        val sequenceConsumer = n9.h_2(buffer, 1)
                        ((delegate as O3.d_2).b as w_2)
                            .g("select sequence_number from target_documents group by path having COUNT(*) = 1 AND target_id = 0")
                            .X().use { cursor ->
                                while (cursor.moveToNext()) {
                                    sequenceConsumer.accept(cursor.getLong(0))
                                }
                            }
                        // The head of the queue, as ordered by its comparator, becomes the
                        // inclusive upper bound for removal.
                        upperBound = (buffer.b as PriorityQueue<*>).peek() as Long
                    }
                    val sequenceTime = System.currentTimeMillis()
                    val targetCache = ((delegate as O3.d_2).b as w_2).c
                    val removedTargets = IntArray(1)
                    // Targets last listened at or below the bound are passed row by row to n9.s_2
                    // along with the active target set; the one-element array lets the consumer
                    // report a count read back below.
                    val targetQuery: u_2 = targetCache.a.g("SELECT target_id FROM targets WHERE last_listen_sequence_number <= ?")
                    targetQuery.p(upperBound)
                    targetQuery.y(n9.s_2(targetCache, activeTargets, removedTargets, 1))
                    // Runs f() on the target cache after all target rows are consumed.
                    targetCache.f()
                    val targetsRemoved = removedTargets[0]
                    val targetsTime = System.currentTimeMillis()
                    val gcDelegate = delegate as O3.d_2
                    val documentPersistence = gcDelegate.b as w_2
                    val removedDocuments = IntArray(1)
                    val removedKeys = ArrayList<Any?>()
                    // Holds the last path handled, so each page resumes after it instead of
                    // rereading rows.
                    val lastPath = arrayOf(m_2.b)
                    // Remove orphaned documents in pages of 100.
                    do {
                        // Pages of at most 100 orphaned paths are processed until a page returns
                        // fewer than 100; 250 orphans take pages of 100, 100 and 50.
                        val documentQuery: u_2 = documentPersistence.g("select path from target_documents group by path having COUNT(*) = 1 AND target_id = 0 AND sequence_number <= ? AND path > ? LIMIT ?")
                        documentQuery.p(upperBound, dk.g_2.d(lastPath[0]), 100)
                    } while (documentQuery.y(n9.r_2(gcDelegate, removedDocuments, removedKeys, lastPath)) == 100)
                    // Keys collected across every page are handed to d.Q in one call after the
                    // loop.
                    documentPersistence.d.Q(removedKeys)
                    val documentsRemoved = removedDocuments[0]
                    val endTime = System.currentTimeMillis()
                    // Each timing is the gap between consecutive timestamps, so the four steps add
                    // up to the total duration.
                    val message = "LRU Garbage Collection:\n\tCounted targets in " + (countedTime - startTime) + "ms\n" +
                        "\tDetermined least recently used " + sequenceCount + " sequence numbers in " + (sequenceTime - countedTime) + "ms\n" +
                        "\tRemoved " + targetsRemoved + " targets in " + (targetsTime - sequenceTime) + "ms\n" +
                        "\tRemoved " + documentsRemoved + " documents in " + (endTime - targetsTime) + "ms\n" +
                        "Total Duration: " + (endTime - startTime) + "ms"
                    Yj.c_2.o("LruGarbageCollector", arrayOfNulls<Any>(0), 1, message)
                    return n9.i_2()
                }
                val message = "Garbage collection skipped; Cache size " + cacheSize + " is lower than threshold 104857600"
                Yj.c_2.o("LruGarbageCollector", arrayOfNulls<Any>(0), 1, message)
                return n9.i_2()
            }
        }
    }

    /**
     * Ignores kind: forwards the same value to the target's h first, then to the payload's h.
     */
    override fun h(t: y9.b_2?) {
        val function = target as y9.a_2
        val function2 = payload as y9.a_2
        function.h(t)
        function2.h(t)
    }

    /**
     * A true KEY_PIN_SUCCESS runs target; false or a missing key, read as false, runs payload.
     * Exactly one of the two runs.
     */
    override fun onFragmentResult(str: String, bundle: Bundle) {
        val function0 = target as wf.a_2
        val function02 = payload as wf.a_2
        if (bundle.getBoolean("KEY_PIN_SUCCESS")) {
            function0.invoke()
            return
        }
        function02.invoke()
    }

    /**
     * Kind 3 optionally links a credential after the task; any other kind maps the task result
     * with the captured overlay.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            3 -> {
                val credential = target as u8.d_2?
                val callback = payload as S5.e_2
                // getResult rethrows the task's failure if it failed with an Exception.
                val result = task.getResult(Exception::class.java) as K_2
                // With no credential the result is returned as an already completed task;
                // otherwise a.l links it, continues with i4.d_2(callback, 22) and attaches a
                // failure listener that logs.
                return if (credential == null) Tasks.forResult(result)
                else result.a.l(credential).continueWithTask(i4.d_2(callback, 22))
                    .addOnFailureListener(v8.n_2(3, "WBPasswordHandler", "linkWithCredential+merge failed."))
            }
            else -> {
                val holder = target as T_2
                val overlay = payload as K4.d_2
                // Wraps the value from m(overlay, holder.c) in an already completed task, so
                // callers chain it like the other branch.
                return Tasks.forResult((task.result as O_2).m(overlay, holder.c as Pe.d_2))
            }
        }
    }

}
