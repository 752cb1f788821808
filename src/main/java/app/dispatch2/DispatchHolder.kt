/*
 * DispatchHolder is one object whose meaning depends on an integer kind and two untyped slots,
 * first and second. Each secondary constructor fixes the kind and fills the slots, and each method
 * casts the slots to the types it expects, so a method only works on a holder whose constructor
 * stored matching values. The methods cover several uses: a grouped linked map with a sentinel
 * head and a key map, a digest-based cache-key builder, a curve drawer, load and surface
 * callbacks, and small forwarding listeners. The only shared state is the two mutable slots, which
 * several methods read and rewrite.
 */
package app.dispatch2

import analytics.AnalyticsRuntime
import analytics.ItemEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.Bundle
import android.os.RemoteException
import android.util.SparseArray
import android.util.SparseIntArray
import androidx.camera.core.ProcessingException
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.V0_2
import androidx.recyclerview.widget.i1_2
import app.bridge.sync.RecordIndex
import app.bridge.sync.RecordListener
import app.bridge.sync.RequestSpec
import app.bridge.sync.Span
import app.bridge.sync.SpanBinding
import app.compat.ContextHolder
import app.compat.ContextLoader
import app.compat.LoaderConfig
import app.holder.ViewRefreshCallback
import app.services.AppBridge
import bindings.NameBinding
import cache.LruStore
import cachekeys.CacheKey
import camerautil.TargetNames
import capture.CaptureSpec
import com.bumptech.glide.load.data.DataFetcher
import com.google.android.gms.internal.measurement.zzda
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import components.ComponentSource
import descriptors.SyntheticName
import digest.DigestHolder
import events.EventHub
import factories.ResultInfo
import filters.EntryFilter
import futures.FutureListener
import app.util4.GuardUtils
import holders.RefHolder
import httpbuild.HeaderBuilder
import httpheaders.HeaderMap
import ids.IdCounter
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture
import keys.RecordKey
import loading.SourceLoader
import logging.Logger2
import modelload.LoadRequest
import names.SymbolName
import net.RequestUrl
import node.ProcessorNode
import options.OptionsGate
import pool.BitmapStore
import pool.GroupEntry
import pool.PoolableKey
import pools.PoolFactory
import prefs.PreferenceAdapter
import prefs.PreferenceChangeListener
import providers.LoaderProvider
import records.RecordHandler
import registry.RegistryDefaults
import solver.GoalRow
import solver.ItemRange
import support.DecodeListener
import support.MarkSupportStream
import support.ObjectPool
import surface.DualProcessorBridge
import surface.OutputEdge
import surface.OutputSurface
import surface.SurfaceProcessorBridge
import text.span.MutationBatch
import app.premium3.OcrScreenTracker
import util.ExceptionCapturingStream
import util.HexChars

/**
 * The primary constructor takes second before first, so positional calls must pass the slots in
 * that order; the secondary constructors use named arguments to avoid mixing them up.
 */
class DispatchHolder(
    val kind: Int,
    second: Any?,
    first: Any?,
) : FutureListener, RecordHandler, EntryFilter, LoaderProvider, DataFetcher.DataCallback<Any>, ImeOptionsListener, V0_2, i1_2,
    DecodeListener, PreferenceChangeListener, ItemEvent {

    /**
     * Both slots are var because smoothValue rewrites them on every call, while the other methods
     * only mutate the objects stored in them.
     */
    var first: Any? = first
    var second: Any? = second

    /**
     * Only kinds 11, 23, 10 and 7 get a custom string; every other kind falls back to the default
     * Object text.
     */
    override fun toString(): String = when (kind) {
        11 -> {
            val head = first as GroupEntry
            val sb = StringBuilder("GroupedLinkedMap( ")
            var hasAtLeastOneItem = false
            // The list is circular with head as a sentinel, so the walk starts at head.next and
            // stops when it comes back round to head.
            var last = head.next
            while (!last.equals(head)) {
                hasAtLeastOneItem = true
                sb.append('{').append(last.key).append(':').append(last.values?.size ?: 0).append("}, ")
                last = last.next
            }
            // Drops the trailing ", " left by the last group; for one group with key A holding two
            // values the result is "GroupedLinkedMap( {A:2} )".
            if (hasAtLeastOneItem) sb.delete(sb.length - 2, sb.length)
            sb.append(" )").toString()
        }
        23 -> {
            val list = first as ArrayList<String>
            val sb = StringBuilder(100)
            // second must be non-null here, because its simple class name prefixes the text;
            // entries ["a=1", "b=2"] give "Name{a=1, b=2}".
            sb.append(second!!.javaClass.simpleName)
            sb.append('{')
            val size = list.size
            for (i in 0 until size) {
                sb.append(list[i])
                if (i < size - 1) sb.append(", ")
            }
            sb.append('}').toString()
        }
        10 -> "Request{url=${first as RequestUrl?}}"
        7 -> {
            val sb = StringBuilder("[ ")
            val range = first as ItemRange?
            if (range != null) {
                for (i in 0 until 9) {
                    sb.append((first as ItemRange).strengths[i]).append(" ")
                }
            }
            sb.append("] ").append(first as ItemRange?).toString()
        }
        else -> super.toString()
    }

    override fun onObtainBounds() {
        // Locks the stream while setting markLimit to the current buffer length, so the limit
        // matches the buffer as it is at that moment.
        val stream = first as MarkSupportStream
        synchronized(stream) { stream.markLimit = stream.buffer.size }
    }

    /**
     * Keeps, per position, a list of adapters in storage.b: the list is created on first use and
     * an adapter already in it is not added twice. The position comes back unchanged.
     */
    override fun i(position: Int): Int {
        val adapter = first as androidx.recyclerview.widget.a0_2
        val storage = second as androidx.recyclerview.widget.c_2
        val wrappersByType = storage.b as SparseArray<MutableList<androidx.recyclerview.widget.a0_2>>
        var list = wrappersByType.get(position)
        if (list == null) {
            list = mutableListOf()
            wrappersByType.put(position, list)
        }
        if (list.contains(adapter).not()) list.add(adapter)
        return position
    }

    override fun w(type: Int): Int = type

    /**
     * Callbacks from a request that is no longer the loader's activeLoad, compared by identity,
     * are ignored. Non-null data whose source the disk cache strategy accepts is kept in
     * dataToCache and the loader is rescheduled; anything else, including null data, goes straight
     * to onFetcherReady with the original key.
     */
    override fun onDataReady(data: Any?) {
        val loader = second as SourceLoader
        val request = first as LoadRequest
        val active = loader.activeLoad
        if (active != null && active === request) {
            val sourceLoader = second as SourceLoader
            val loadRequest = first as LoadRequest
            val source = sourceLoader.helper.diskCacheStrategy
            if (data != null && source.isDataCacheable(loadRequest.fetcher.dataSource)) {
                sourceLoader.dataToCache = data
                sourceLoader.callback.reschedule(2)
            } else {
                sourceLoader.callback.onFetcherReady(
                    loadRequest.sourceKey,
                    data,
                    loadRequest.fetcher,
                    loadRequest.fetcher.dataSource,
                    sourceLoader.originalKey
                )
            }
        }
    }

    /**
     * Uses the same identity check as onDataReady, so a failure from a superseded request is not
     * reported.
     */
    override fun onLoadFailed(e: Exception) {
        val loader = second as SourceLoader
        val request = first as LoadRequest
        val active = loader.activeLoad
        if (active != null && active === request) {
            val sourceLoader = second as SourceLoader
            val loadRequest = first as LoadRequest
            sourceLoader.callback.onFetcherFailed(
                sourceLoader.originalKey,
                e,
                loadRequest.fetcher,
                loadRequest.fetcher.dataSource
            )
        }
    }

    override fun handleRecord(key: String?, value: String?) {
        // A null key skips RecordKey.of and passes a null record to lookup.
        val record = key?.let { RecordKey.of(it, value) }
        val list = (first as RecordIndex).lookup(record)
        ((second as RefHolder).value as RecordListener).onRecords(list)
    }

    override fun evaluate(item: Any?) = run {
        val pair = item as SpanBinding
        val requester = second as Span
        val right = pair.span
        // True only when the binding's key is absent from the list in first and one of the two
        // spans encloses the other, in either direction.
        !(first as List<*>).contains(pair.key) && (right.encloses(requester) || requester.encloses(right))
    }

    override fun setListener(options: ImeOptions) {
        (second as OptionsGate).run {
            // The options are always stored on the gate, even while it is suspended; they are
            // forwarded to the listener in first only when it is not suspended.
            current = options
            if (!suspended) (this@DispatchHolder.first as ImeOptionsListener).setListener(options)
        }
    }

    /**
     * Does nothing unless the stream captured an exception; in that case a non-null bitmap goes
     * back to the store before the exception is rethrown.
     */
    override fun putBitmapOrThrow(store: BitmapStore, bitmap: Bitmap?) {
        (second as ExceptionCapturingStream).exception?.let { error ->
            bitmap?.let { store.put(it) }
            throw error
        }
    }

    /**
     * Adds "key=value" entries to the list that the kind 23 toString prints; a null key or value
     * appears as "null".
     */
    fun appendPair(value: Any?, key: String?) {
        (first as ArrayList<String>).add("$key=${value?.toString()}")
    }

    /**
     * Returns what map.b gives for localId; when that is null, it takes the counter's current next
     * value, increments the counter, passes localId and that value to map.f, and returns the
     * value.
     */
    override fun c(localId: Long) = run {
        val map = first as androidx.collection.o_2
        map.b(localId) as Long? ?: run {
            ((second as IdCounter).next++).also { map.f(localId, it) }
        }
    }

    /**
     * Kind 1 reads the processor from a ProcessorNode in second, and every other kind reads it
     * from a MutationBatch. A ProcessingException is logged and not rethrown.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> {
                val output = result as OutputSurface
                try {
                    ((second as ProcessorNode).processor as SurfaceProcessorBridge).onOutputSurface(output)
                } catch (e: ProcessingException) {
                    Logger2.error("SurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", e)
                }
            }
            else -> {
                val output = result as OutputSurface
                try {
                    ((second as MutationBatch).processor as DualProcessorBridge).onOutputSurface(output)
                } catch (e: ProcessingException) {
                    Logger2.error("DualSurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", e)
                }
            }
        }
    }

    override fun onFailure(error: Throwable?) {
        when (kind) {
            1 -> {
                val edge = first as OutputEdge
                // Only a CancellationException with targets equal to 2 is logged at debug level;
                // any other failure is a warning that names the targets through TargetNames.
                if (edge.targets == 2 && error is CancellationException) {
                    Logger2.debug(
                        "SurfaceProcessorNode",
                        "Downstream VideoCapture failed to provide Surface."
                    )
                } else {
                    Logger2.warn(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: ${TargetNames.captureFlagsToString(edge.targets)}",
                        error
                    )
                }
            }
            else -> {
                val edge = first as OutputEdge
                if (edge.targets == 2 && error is CancellationException) {
                    Logger2.debug(
                        "DualSurfaceProcessorNode",
                        "Downstream VideoCapture failed to provide Surface."
                    )
                } else {
                    Logger2.warn(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: ${TargetNames.captureFlagsToString(edge.targets)}",
                        error
                    )
                }
            }
        }
    }

    /**
     * Marks the view cancelled before cancelling the future; cancel(false) lets a task that is
     * already running finish.
     */
    fun cancel2() {
        (first as ResettableView).run {
            cancelled = true
            (this@DispatchHolder.second as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        (first as PreferenceGroup).K1 = Int.MAX_VALUE
        val adapter = second as PreferenceAdapter
        val handler = adapter.handler
        val runnable = adapter.syncRunnable
        // Removing the runnable before posting it leaves at most one queued copy, even when clicks
        // come quickly.
        handler.removeCallbacks(runnable)
        handler.post(runnable)
        return true
    }

    /**
     * Draws nothing for fewer than two points. controls must have at least as many entries as
     * points, because its entries are overwritten as tangent offsets.
     */
    fun drawCurve(canvas: Canvas, p: Paint) {
        val controls = second as ArrayList<PointF>
        val points = first as ArrayList<PointF>
        val result = if (points.size > 1) {
            Path().apply {
                // Each control offset is a third of the distance between the neighbouring points.
                for (idx in points.indices) {
                    val np = points[idx]
                    val pt = controls[idx]
                    // The end points use one-sided differences, and inner points use the gap
                    // between their two neighbours.
                    if (idx == 0) {
                        val nextP = points[idx + 1]
                        pt.x = (nextP.x - np.x) / 3.0f
                        pt.y = (nextP.y - np.y) / 3.0f
                    } else if (idx == points.size - 1) {
                        val prevP = points[idx - 1]
                        pt.x = (np.x - prevP.x) / 3.0f
                        pt.y = (np.y - prevP.y) / 3.0f
                    } else {
                        val prevP = points[idx - 1]
                        val nextP = points[idx + 1]
                        pt.x = (nextP.x - prevP.x) / 3.0f
                        pt.y = (nextP.y - prevP.y) / 3.0f
                    }
                }
                // Each segment starts from the previous point plus its offset and ends at the
                // current point minus its own offset. For points (0,0), (3,0), (6,3) the offsets
                // are (1,0), (2,1), (1,1), so the first segment is cubicTo(1,0, 1,-1, 3,0).
                for (idx in points.indices) {
                    val np = points[idx]
                    val pt = controls[idx]
                    if (idx == 0) {
                        moveTo(np.x, np.y)
                    } else {
                        val prevP = points[idx - 1]
                        val prevPt = controls[idx - 1]
                        cubicTo(
                            prevP.x + prevPt.x,
                            prevP.y + prevPt.y,
                            np.x - pt.x,
                            np.y - pt.y,
                            np.x,
                            np.y
                        )
                    }
                }
            }
        } else null
        if (result != null) canvas.drawPath(result, p)
    }

    // Exponential smoothing; the first sample is taken as is.
    fun smoothValue(value: Float, weight: Float): Float {
        // first holds the previous raw sample and is null only before the first call, while second
        // holds the smoothed value. With weight 0.5, samples 10 then 20 return 10 and then 15.
        if ((first as Float?) == null) {
            second = value
        } else {
            second = (second as Float) * (1.0f - weight) + weight * value
        }
        first = value
        return second as Float
    }

    // Moves the group to the front of the list and takes its most recent value.
    fun pollValue(key: PoolableKey): Any? = run {
        val map = second as HashMap<PoolableKey, GroupEntry>
        // If the key already has an entry, offer() is called on the passed key and the stored
        // entry is reused; otherwise the passed key becomes a new entry's key and is added to the
        // map.
        val entry = map[key]?.also { key.offer() } ?: GroupEntry(key).also { map[key] = it }
        // The entry is unlinked from its current place and then re-linked right after the head
        // sentinel, so groups that were polled recently stay at the front.
        entry.prev.run {
            next = entry.next
            entry.next.prev = this
        }
        (first as GroupEntry).run {
            entry.prev = this
            entry.next = next
            next.prev = entry
        }
        entry.prev.next = entry
        var result: Any? = null
        // Takes the newest value of the group. An empty group returns null but stays linked and
        // mapped until evictOne removes it.
        if ((entry.values?.size ?: 0) > 0) result = entry.values!!.removeAt(entry.values!!.size - 1)
        result
    }

    // Walks from the tail and drops groups that have no values left.
    fun evictOne(): Any? {
        val head = first as GroupEntry
        // Starts at the tail, where the groups that were polled least recently end up, because
        // pollValue moves groups to the front.
        var current = head.prev
        while (!current.equals(head)) {
            var removed: Any? = null
            val entryKey = current.key
            if ((current.values?.size ?: 0) > 0) removed = current.values!!.removeAt(current.values!!.size - 1)
            if (removed != null) return removed
            // Unlinking leaves current's own prev pointer as it was, so the walk can still step to
            // current.prev afterwards; the emptied group's key is also dropped from the map and
            // offer() is called on it.
            current.prev.next = current.next
            current.next.prev = current.prev
            (second as HashMap<Any?, Any?>).remove(entryKey)
            (entryKey as PoolableKey).offer()
            current = current.prev
        }
        // Reached only after every group has been found empty and removed.
        return null
    }

    override fun createLoader(): Any {
        val context: Context = ((first as ViewRefreshCallback).module as ContextHolder).context
        // The config comes from second's own createLoader, which may be another DispatchHolder, so
        // loaders can be chained.
        return ContextLoader(context, (second as LoaderProvider).createLoader() as LoaderConfig)
    }

    fun createFragment(
        name: SymbolName,
        suffix: String,
    ): NameBinding = run {
        // The name and suffix are joined with no separator, and the resulting binding refers back
        // to this holder.
        val fragment = name.asString() + suffix
        val descriptor = SyntheticName(fragment)
        NameBinding(this, descriptor)
    }

    fun getCacheKey(key: CacheKey): String = run {
        var str: String? = null
        // The store is read under its own lock; a miss leads to a fresh digest computed from the
        // key.
        synchronized(first as LruStore) { str = (first as LruStore).get(key) as String? }
        if (str == null) {
            // The digest holder is borrowed from the pool and returned in finally, so it goes back
            // even when updating the digest throws.
            val holder = (second as ObjectPool).acquire() as DigestHolder
            try {
                key.updateDiskCacheKey(holder.messageDigest)
                val bytes = holder.messageDigest.digest()
                // Hex-encodes the digest into the shared character buffer.
                val buffer = HexChars.BUFFER
                // The hex buffer is shared, so it stays locked until the String has been built
                // from it.
                synchronized(buffer) {
                    for (i in bytes.indices) {
                        val value = bytes[i].toInt()
                        val index = i * 2
                        val digits = HexChars.DIGITS
                        // bytes[i].toInt() sign-extends, so the high nibble needs the 0xff mask:
                        // byte -1 becomes value -1, which gives index 15 for both digits.
                        buffer[index] = digits[(value and 0xff) ushr 4]
                        buffer[index + 1] = digits[value and 0xf]
                    }
                    str = String(buffer)
                }
            } finally {
                (second as ObjectPool).release(holder)
            }
        }
        // The key string is written back under the store's lock on every call, cache hits
        // included.
        synchronized(first as LruStore) { (first as LruStore).put(key, str) }
        str!!
    }

    fun addToList(key: PoolableKey, value: Any?) {
        val map = second as HashMap<PoolableKey, GroupEntry>
        // An existing key has offer() called on it and its entry keeps its place; a new entry is
        // linked just before the head sentinel, which puts it at the tail.
        val entry = map[key]?.also { key.offer() } ?: GroupEntry(key).let {
            it.prev = it
            (first as GroupEntry).let { head ->
                it.prev = head.prev
                it.next = head
                head.prev = it
            }
            it.prev.next = it
            map[key] = it
            it
        }
        // The values list is created on the first add, so an entry that has never been added to
        // has null values, which the readers treat as size 0.
        if (entry.values == null) entry.values = ArrayList()
        entry.values!!.add(value)
    }

    fun dispatchEvent(origin: String?, name: String?, params: Bundle?, timestamp: Long) {
        (first as zzda).let {
            // A RemoteException is logged as a warning only when the service's a is non-null;
            // otherwise it is dropped silently.
            try {
                it.zza(origin, name, params, timestamp)
            } catch (exception: RemoteException) {
                (second as AppMeasurementDynamiteService).a?.let { runtime ->
                    val logger = runtime.logger
                    AnalyticsRuntime.ensureInitialized(logger)
                    logger.warnings.log("Event interceptor threw exception", exception)
                }
            }
        }
    }

    companion object {

        /**
         * Sets the starting slots for the single-int constructor; kind 11 gets a sentinel head and
         * a key map, and kinds without a case start with null.
         */
        private fun initialFirst(kind: Int): Any? = when (kind) {
            24 -> SparseIntArray()
            14 -> LruStore(1_000L)
            11 -> GroupEntry(null)
            20 -> LinkedList<Any?>()
            22 -> ArrayList<Any?>()
            else -> null
        }

        private fun initialSecond(kind: Int): Any? = when (kind) {
            24 -> RegistryDefaults.DEFAULT
            14 -> PoolFactory.threadSafe(10, ResultInfo(11))
            11 -> hashMapOf<Any?, Any?>()
            20 -> LinkedList<Any?>()
            22 -> ArrayList<Any?>()
            else -> null
        }

        /**
         * Makes new PointF objects, so a copy can be changed without affecting the source list.
         */
        @JvmStatic
        fun copyPoints(list: ArrayList<PointF>): ArrayList<PointF> = list.mapTo(ArrayList(list.size)) { PointF(it.x, it.y) }
    }

    constructor(i: Int) : this(
        i,
        first = DispatchHolder.Companion.initialFirst(i),
        second = DispatchHolder.Companion.initialSecond(i),
    )

    /**
     * dummy is not read. firstValue and secondValue are put back into the primary constructor's
     * second-then-first order.
     */
    constructor(i: Int, firstValue: Any?, secondValue: Any?, dummy: Boolean) : this(i, secondValue, firstValue)

    constructor(hub: EventHub) : this(
        12,
        first = hub.component as AppBridge,
        second = hub.named("EventRaiser"),
    )

    constructor(counter: IdCounter?) : this(
        17,
        second = counter,
        first = androidx.collection.o_2(null),
    )

    constructor(listWithLoop: ResettableView?, scheduledFuture: ScheduledFuture<*>?) : this(
        0,
        first = listWithLoop,
        second = scheduledFuture.also {
            GuardUtils.checkNotNull(scheduledFuture, "future")
        },
    )

    /**
     * Copies both point lists of another holder, so drawCurve can overwrite this copy's controls
     * without touching the original.
     */
    constructor(list: DispatchHolder) : this(
        22,
        first = copyPoints(list.first as ArrayList<PointF>),
        second = copyPoints(list.second as ArrayList<PointF>),
    )

    constructor(
        request: RequestSpec,
    ) : this(
        10,
        first = request.url as RequestUrl,
        second = HeaderMap(request.headers as HeaderBuilder),
    )

    /**
     * first starts null, so the kind 7 toString prints only the brackets and the null range.
     */
    constructor(goalRow: GoalRow?) : this(
        7,
        second = goalRow,
        first = null,
    )

    constructor(activity: FragmentActivity, tracker: OcrScreenTracker?) : this(
        27,
        first = activity,
        second = tracker,
    )

    constructor(target: Any?) : this(
        23,
        second = target,
        first = ArrayList<String>(),
    )

    /**
     * second is a synchronized map, so single calls on it are locked.
     */
    constructor(source: ComponentSource?) : this(
        13,
        second = Collections.synchronizedMap(HashMap<Any?, Any?>()),
        first = source,
    )

    constructor(flag: Boolean, spans: List<*>?, span: Span?) : this(
        3,
        first = spans,
        second = span,
    )

    constructor(spec: CaptureSpec?, primary: HashMap<*, *>?, extra: HashMap<*, *>?) : this(
        25,
        first = spec,
        second = primary,
    )
}
