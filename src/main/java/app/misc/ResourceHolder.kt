/*
 * Stores one Int type code and two loosely typed slots, value and data, and each method reads
 * those slots in the shape its own task needs. The constructor picks the type and, for some codes,
 * fills value and data with starting contents. The tasks are compressing a bitmap into bytes,
 * building one disk cache lazily, keeping a growable array of long ids where value is the used
 * count, storing Observable entries, handing value to a bottom sheet, retrying with backoff,
 * filtering log output and submitting requests. A method called on a holder built for another task
 * fails when it casts data.
 */
package app.misc

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import androidx.collection.u_2
import app.bytes.ByteArrayResource
import app.cache.DiskCache
import app.shape.Callback
import app.convert.ResourceConverter
import app.coroutines2.CoroutineLauncher
import app.camera.dispatch.Dispatcher
import app.engine.LoadedResource
import app.enums.EnumOrdinals
import app.filter.NameFilter
import common.util.NoneMatcher
import app.messaging.MessagingRegistry
import app.motion.Easing
import app.motion.Observable
import app.options.LoadOptions
import app.request.Request
import app.sheet.Sheet
import app.strategy.CacheFactory
import app.strategy.CacheStrategy
import app.strategy.NoopCache
import app.target.Target
import app.viewstate.ViewStateHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared holder whose meaning of [value] and [data] depends on [type].
 */
class ResourceHolder : ResourceConverter, ViewStateHandler, CacheFactory {
    @JvmField
    var type: Int = 0

    @JvmField
    var value: Int = 0

    @JvmField
    var data: Any? = null

    /**
     * Sets only type, so value stays 0 and data stays null; marker exists only to select this
     * overload.
     */
    constructor(marker: Char, type: Int) {
        this.type = type
    }

    /**
     * Type 12 sets up transcode with JPEG at quality 100, type 14 gets value 255 and no data, and
     * every other type gets value 300 plus an empty u_2 that put writes into.
     */
    constructor(type: Int, marker: Byte) {
        this.type = type
        when (type) {
            12 -> {
                data = Bitmap.CompressFormat.JPEG
                value = 100
            }
            14 -> {
                value = 255
                data = null
            }
            else -> {
                value = 300
                data = u_2<Observable>()
            }
        }
    }

    /**
     * Type 7 keeps data null; any other type gets a fresh AtomicInteger at 0, which
     * retryWithBackoff treats as the attempt count and value as the attempt limit.
     */
    constructor(value: Int, type: Int) {
        this.type = type
        when (type) {
            7 -> {
                data = null
                this.value = value
            }
            else -> {
                this.value = value
                data = AtomicInteger(0)
            }
        }
    }

    constructor(value: Int, type: Int, flag: Boolean) {
        this.type = type
        this.value = value
    }

    constructor(value: Int, data: Any?, type: Int) {
        this.type = type
        this.value = value
        this.data = data
    }

    /**
     * Delegates with type 15, then stores the dispatcher that dispatch submits to.
     */
    constructor(dispatcher: Dispatcher, value: Int) : this(value, 15, false) {
        data = dispatcher
    }

    /**
     * Fixes type 8 with data NoneMatcher.DEFAULT and value Int.MAX_VALUE, whatever registry is
     * passed.
     */
    constructor(registry: MessagingRegistry) {
        type = 8
        data = NoneMatcher.DEFAULT
        value = Int.MAX_VALUE
    }

    constructor(data: Any?, value: Int, type: Int) {
        this.type = type
        this.data = data
        this.value = value
    }

    /**
     * Quality comes from value and format from data, so this works only on a holder built as type
     * 12; the source is recycled after the bytes are in the stream.
     */
    override fun transcode(resource: LoadedResource, options: LoadOptions): LoadedResource {
        val stream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(data as Bitmap.CompressFormat, value, stream)
        resource.recycle()
        return ByteArrayResource(stream.toByteArray())
    }

    /**
     * Source 5 always gets the shared no-op strategy; any other source gets one DiskCache built on
     * first use from value and then reused, so all such calls share that instance.
     */
    override fun build(source: Int, isFirstResource: Boolean): CacheStrategy {
        if (source == 5) {
            return NoopCache.instance
        }
        if ((data as DiskCache?) == null) {
            data = DiskCache(value, 12, '\u0000')
        }
        return data as DiskCache
    }

    /** Appends [id] to the backing long array unless it is already present, growing the array as needed. */
    fun add(id: Long) {
        // value is the number of used slots and may be smaller than the array; a full array of 4
        // grows to max(5, 8) = 8, and an id already present is ignored.
        if (!contains(id)) {
            var size = value
            var array = data as LongArray
            if (size >= array.size) {
                array = array.copyOf(Math.max(size + 1, array.size * 2))
                data = array
            }
            array[size] = id
            if (size >= value) {
                size++
                value = size
            }
        }
    }

    /**
     * Builds a new Observable from initial with the default easing, passes it with key to h on
     * data, and returns that same instance.
     */
    @Suppress("UNCHECKED_CAST")
    fun put(key: Int, initial: Float?): Observable {
        val state = Observable(initial, Easing.DEFAULT)
        (data as u_2<Observable>).h(key, state)
        return state
    }

    /**
     * Passes value to J on the behaviour held in data and always reports the event as handled.
     */
    override fun perform(view: View): Boolean {
        (data as BottomSheetBehavior<*>).J(value)
        return true
    }

    /**
     * Waits 2^attempts seconds and reports true, or reports false once the attempt limit in [value] is reached.
     */
    suspend fun retryWithBackoff(callback: Callback) {
        // With 0 prior attempts the wait is 1000 ms and with 3 it is 8000 ms; the counter grows
        // only after the callback gets true.
        val attempts = data as AtomicInteger
        if (attempts.get() >= value) {
            callback.invoke(false)
            return
        }
        val delayMs = (Math.pow(2.0, attempts.get().toDouble()) * 1000).toLong()
        CoroutineLauncher.pause(delayMs)
        callback.invoke(true)
        (data as AtomicInteger).incrementAndGet()
    }

    /**
     * Scans only the first value slots, because entries past the count can still hold ids left
     * behind by remove.
     */
    fun contains(id: Long): Boolean {
        val count = value
        for (index in 0 until count) {
            if ((data as LongArray)[index] == id) {
                return true
            }
        }
        return false
    }

    /**
     * True for any non-null data, since the cast accepts null.
     */
    fun hasSheet(): Boolean {
        return (data as Sheet?) != null
    }

    /** Logs when the level reaches the minimum in [value]; below warning level only allowed tags pass. */
    fun log(level: Int, tag: String, message: String) {
        // Level and value both go through EnumOrdinals.ordinal; ordinals 0 to 3 pick debug, info,
        // warn and error, a null tag set lets every tag through, and an ordinal above 3 throws.
        @Suppress("UNCHECKED_CAST")
        val tags = data as HashSet<String>?
        if (EnumOrdinals.ordinal(level) >= EnumOrdinals.ordinal(value) &&
            (tags == null || EnumOrdinals.ordinal(level) > 0 || tags.contains(tag))
        ) {
            when (EnumOrdinals.ordinal(level)) {
                0 -> Log.d(tag, message)
                1 -> Log.i(tag, message)
                2 -> Log.w(tag, message)
                3 -> Log.e(tag, message)
                else -> throw RuntimeException("Should not reach here!")
            }
        }
    }

    /**
     * Wraps target in a new Request and forwards both ints unchanged to the dispatcher in data.
     */
    fun dispatch(target: Target, first: Int, second: Int) {
        (data as Dispatcher).submit(Request(target), first, second)
    }

    /** Removes [id] from the backing long array, shifting later entries down. */
    fun remove(id: Long) {
        // Only the first match is removed: [5, 7, 9] with count 3, minus 7, becomes [5, 9, 9] with
        // count 2, and an id not found changes nothing.
        val count = value
        var index = 0
        while (index < count) {
            if (id == (data as LongArray)[index]) {
                val last = value - 1
                while (index < last) {
                    val array = data as LongArray
                    array[index] = array[index + 1]
                    index++
                }
                value--
                return
            }
            index++
        }
    }

    /**
     * Only type 17 gets custom text, showing value as the count and data as the name filter.
     */
    override fun toString(): String {
        return when (type) {
            17 -> "ExistenceFilter{count=" + value + ", unchangedNames=" + (data as NameFilter?) + "}"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun deleteDatabaseFile(path: String) {
            if (path.equals(":memory:", ignoreCase = true)) {
                return
            }
            if (path.trim { it <= ' ' }.isEmpty()) {
                return
            }
            Log.w("SupportSQLite", "deleting the database file: $path")
            try {
                SQLiteDatabase.deleteDatabase(File(path))
            } catch (e: Exception) {
                Log.w("SupportSQLite", "delete failed: ", e)
            }
        }
    }
}
