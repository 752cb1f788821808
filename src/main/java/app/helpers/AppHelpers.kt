/*
 * Acts as a single helper that serves many unrelated interfaces, with the `kind` field set at
 * construction deciding what `create` returns. The companion object builds bottom-sheet analytics
 * events, sizes bounded pools, and converts values both ways between org.json trees and plain Java
 * values. In those conversions `toJson` wraps a Long as an Int64Value object with a string value,
 * and `fromJson` turns it back into a Long, so Longs survive a round trip. The instance methods
 * cover several jobs: a lazily built TokenManager, access-token redaction for logs, choosing a
 * local or remote module version, a preference summary, building a SQLite open helper, wrapping a
 * service backend in a client, and pointing media readers at an AssetFileDescriptor slice.
 */
package app.helpers

import allocation.PoolAllocator
import analytics.AnalyticsEvent
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.hardware.camera2.CameraCharacteristics
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import broadcast.LocalBroadcasts
import cache.TokenCache
import camera.CharacteristicsCompat
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import components.CameraProvider
import components.ComponentLookup
import config.OpenHelperConfiguration
import containers.Container
import creation.InstanceFactory
import entries.DefaultEntry
import events.EventSink
import factories.ComponentFactory
import formatting.Messages
import framework.FrameworkOpenHelper
import hardware.DeviceConfig
import hardware.DeviceInfo
import logging.LogRedactor
import maps.MapFactory
import media.MediaSourceBinder
import modules.VersionPolicy
import modules.VersionSource
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pairs.KeyValue
import pool.BoundedPool
import quirks.QuirkSet
import registry.ServiceBackend
import registry.ServiceClient
import sdk.LogCategory
import sdk.SdkState
import sdk.TokenManager
import selection.ModuleSelection
import settings.PreferenceSummarizer
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import storage.OpenHelperCallback
import storage.StorageListener
import strings.StringConcat
import tasks.TaskRunner
import tracking.TrackingHook
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

class AppHelpers : StorageListener, EventSink, VersionPolicy, PreferenceSummarizer, MediaSourceBinder,
    TrackingHook, ObjectConstructor<Any>, InstanceFactory, ComponentFactory, OpenHelperFactory {

    /**
     * Each constructor sets this once and `create` reads it: only 10 yields a DefaultEntry, and
     * every other value yields an empty ArrayList. The no-argument constructor sets 24 and the
     * camera constructor sets 25.
     */
    @JvmField
    val kind: Int

    constructor() {
        kind = 24
        val sDateFormatUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sDateFormatUTC.timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Lets a caller choose the product of `create`: for example, AppHelpers(10).create() returns a
     * DefaultEntry, while AppHelpers(3).create() returns an empty ArrayList.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Fixes `kind` at 25, so `create` on an instance built this way returns an ArrayList, and then
     * hands a task built from the camera characteristics to TaskRunner.
     */
    constructor(
        cameraProvider: CameraProvider,
        characteristics: CharacteristicsCompat,
        quirks: QuirkSet,
        deviceInfo: DeviceInfo,
        deviceConfig: DeviceConfig
    ) {
        kind = 25
        val hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
        if (hardwareLevel != null) {
            hardwareLevel.toInt()
        }
        quirks.contains(UseTorchAsFlashQuirk::class.java)
        TaskRunner.run(io.channel.plugin.android.network.a_2(characteristics, 27))
    }

    companion object {
        @JvmField
        var cachedInstance: AppHelpers? = null

        @JvmField
        var sharedInstance: AppHelpers? = null

        /**
         * Builds the same five-entry map as `bottomSheetOpenEvent`, except that "action" is
         * "close"; "type" is always "bottom_sheet" and "promotion_id" is always null.
         */
        @JvmStatic
        fun bottomSheetCloseEvent(
            source: String,
            screen: String
        ): AnalyticsEvent {
            return AnalyticsEvent(
                MapFactory.of(
                    KeyValue("action", "close"),
                    KeyValue("source", source),
                    KeyValue("screen", screen),
                    KeyValue("type", "bottom_sheet"),
                    KeyValue("promotion_id", null)
                )
            )
        }

        /**
         * Counterpart of `bottomSheetCloseEvent`, with "action" set to "open"; the other four
         * entries are built the same way.
         */
        @JvmStatic
        fun bottomSheetOpenEvent(
            source: String,
            screen: String
        ): AnalyticsEvent {
            return AnalyticsEvent(
                MapFactory.of(
                    KeyValue("action", "open"),
                    KeyValue("source", source),
                    KeyValue("screen", screen),
                    KeyValue("type", "bottom_sheet"),
                    KeyValue("promotion_id", null)
                )
            )
        }

        // The requested size is clamped to the range 4096..1048576.
        @JvmStatic
        fun createBoundedPool(size: Int): BoundedPool {
            // Worked values: a size of 100 becomes max(4096, 100) = 4096, a size of 2000000
            // becomes min(1048576, 2000000) = 1048576, and 65536 passes through unchanged.
            val capacity = min(1048576, max(4096, size))
            return BoundedPool(PoolAllocator(), capacity)
        }

        @JvmStatic
        fun fromJson(value: Any?): Serializable? {
            if (value is Number) {
                return value as Serializable
            }
            if (value is String) {
                return value as Serializable
            }
            if (value is Boolean) {
                return value as Serializable
            }
            if (value is JSONObject) {
                // Reverses the Long wrapping done by `toJson`: {"@type": Int64Value or
                // UInt64Value, "value": "42"} becomes 42L, while a value such as "4x" throws
                // IllegalArgumentException. An object with any other "@type" falls through and is
                // decoded as an ordinary map, with its "@type" key kept.
                if (value.has("@type")) {
                    val type = value.optString("@type")
                    val raw = value.optString("value")
                    if (type == "type.googleapis.com/google.protobuf.Int64Value") {
                        try {
                            return raw.toLong() as Serializable
                        } catch (e: NumberFormatException) {
                            throw IllegalArgumentException(StringConcat.join("Invalid Long format:", raw))
                        }
                    }
                    if (type == "type.googleapis.com/google.protobuf.UInt64Value") {
                        try {
                            return raw.toLong() as Serializable
                        } catch (e: NumberFormatException) {
                            throw IllegalArgumentException(StringConcat.join("Invalid Long format:", raw))
                        }
                    }
                }
                // Each entry's value is decoded recursively, so nested objects and arrays become
                // nested maps and lists.
                val map = HashMap<String, Serializable?>()
                val keys = value.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    map[key] = fromJson(value.opt(key))
                }
                return map
            }
            if (value is JSONArray) {
                val list = ArrayList<Serializable?>()
                var index = 0
                while (true) {
                    if (index >= value.length()) {
                        return list
                    }
                    list.add(fromJson(value.opt(index)))
                    index++
                }
            }
            if (value != JSONObject.NULL) {
                throw IllegalArgumentException(Messages.withPrefix(value, "Object cannot be decoded from JSON: "))
            }
            return null
        }

        @JvmStatic
        fun toJson(value: Any?): Any? {
            if (value != null && value != JSONObject.NULL) {
                if (value is Long) {
                    val wrapped = JSONObject()
                    try {
                        wrapped.put("@type", "type.googleapis.com/google.protobuf.Int64Value")
                        wrapped.put("value", value.toString())
                        return wrapped
                    } catch (e: JSONException) {
                        throw RuntimeException("Error encoding Long.", e)
                    }
                }
                if (value is Number) {
                    return value
                }
                if (value is String) {
                    return value
                }
                if (value is Boolean) {
                    return value
                }
                val isObject = value is JSONObject
                if (isObject) {
                    return value
                }
                val isArray = value is JSONArray
                if (isArray) {
                    return value
                }
                // Every key must be a String. The first key that is not a String throws
                // IllegalArgumentException, and the partly filled result is discarded. Each value
                // is encoded recursively, so a Long nested in a map is wrapped too.
                if (value is Map<*, *>) {
                    val result = JSONObject()
                    @Suppress("UNCHECKED_CAST")
                    val map = value as Map<Any?, Any?>
                    for (key in map.keys) {
                        if (key !is String) {
                            throw IllegalArgumentException("Object keys must be strings.")
                        }
                        val encoded = toJson(map[key])
                        try {
                            result.put(key, encoded)
                        } catch (e: JSONException) {
                            throw RuntimeException(e)
                        }
                    }
                    return result
                }
                // Items are encoded in order, so positions in the JSONArray match the list.
                if (value is List<*>) {
                    val result = JSONArray()
                    for (item in value) {
                        result.put(toJson(item))
                    }
                    return result
                }
                if (isObject) {
                    val result = JSONObject()
                    val source = value as JSONObject
                    val keys = source.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        if (key == null) {
                            throw IllegalArgumentException("Object keys cannot be null.")
                        }
                        val encoded = toJson(source.opt(key))
                        try {
                            result.put(key, encoded)
                        } catch (e: JSONException) {
                            throw RuntimeException(e)
                        }
                    }
                    return result
                }
                if (!isArray) {
                    throw IllegalArgumentException(Messages.withPrefix(value, "Object cannot be encoded in JSON: "))
                }
                val result = JSONArray()
                val source = value as JSONArray
                for (index in 0 until source.length()) {
                    result.put(toJson(source.opt(index)))
                }
                return result
            }
            return JSONObject.NULL
        }

        @JvmStatic
        fun log(category: LogCategory?, tag: String, string: String) {
            logMessage(category, tag, string)
        }

        // Only the logging lock is taken; nothing is written.
        @JvmStatic
        fun logFormatted(category: LogCategory?, tag: String, format: String?, vararg args: Any?) {
            synchronized(SdkState.loggingLock) {}
        }

        // Only the logging lock is taken; nothing is written.
        @JvmStatic
        fun logMessage(category: LogCategory?, tag: String, string: String) {
            synchronized(SdkState.loggingLock) {}
        }
    }

    /**
     * The TokenManager is created on the first call and reused afterwards. This method holds the
     * TokenManager class monitor.
     */
    fun getInstance(): TokenManager {
        synchronized(TokenManager::class.java) {
            if (TokenManager.instance == null) {
                val broadcasts = LocalBroadcasts.getInstance(SdkState.applicationContext())
                // The TokenManager is built from LocalBroadcasts for the SDK application context,
                // so SdkState must already hold that context when the first call arrives.
                TokenManager.instance = TokenManager(broadcasts, TokenCache(19, 0.toByte()))
            }
            return TokenManager.instance
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }
    }

    @Synchronized
    fun removeAccessToken(accessToken: String) {
        synchronized(SdkState.loggingLock) {}
        synchronized(this) {
            LogRedactor.replacements.put(accessToken, "ACCESS_TOKEN_REMOVED")
        }
    }

    override fun getProjection(startOffset: Long, value: String) {
    }

    /**
     * Each call returns a new, empty LinkedTreeMap, so maps built through this constructor never
     * share state.
     */
    override fun construct(): Any {
        return LinkedTreeMap<Any, Any>(true)
    }

    // Selection is 0 when neither version exists, -1 for the local one and 1 for the remote one.
    override fun compute(context: Context, moduleId: String, versions: VersionSource): ModuleSelection {
        val selection = ModuleSelection()
        selection.localVersion = versions.getLocalVersion(context, moduleId)
        val local = selection.localVersion
        var result = 1
        var compared = 0
        val remote: Int
        // The remote lookup gets `true` only when no local version exists (local is 0); otherwise
        // it gets `false`. The local version is always read first because this choice depends on
        // it.
        if (local != 0) {
            remote = versions.getRemoteVersion(context, moduleId, false)
            selection.remoteVersion = remote
        } else {
            remote = versions.getRemoteVersion(context, moduleId, true)
            selection.remoteVersion = remote
        }
        val current = selection.localVersion
        if (current == 0) {
            if (remote == 0) {
                result = 0
                selection.selection = result
                return selection
            }
        } else {
            compared = current
        }
        // Worked cases: local 0 and remote 3 gives compared 0 < 3, so the result is 1 (remote).
        // Local 5 and remote 3 gives -1 (local), and local 5 and remote 5 also gives -1, so ties
        // favor the local version. Local 2 and remote 4 gives 1.
        if (compared >= remote) {
            result = -1
        }
        selection.selection = result
        return selection
    }

    /**
     * The preference must be an EditTextPreference, or the cast throws ClassCastException. Null or
     * empty text shows a fixed string resource from the preference's context in place of the text.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        if (TextUtils.isEmpty(editTextPreference.text)) {
            return editTextPreference.context.getString(2132018228)
        }
        return editTextPreference.text
    }

    /**
     * Copies each configuration field into a FrameworkOpenHelper. The casts require context and
     * callback to be non-null, while name may be null.
     */
    override fun createOpenHelper(configuration: OpenHelperConfiguration): OpenHelper {
        return FrameworkOpenHelper(
            configuration.context as Context,
            configuration.name as String?,
            configuration.callback as OpenHelperCallback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }

    /**
     * Resolves the ServiceBackend component from the lookup and wraps it in a new ServiceClient on
     * each call.
     */
    override fun load(lookup: ComponentLookup): Any {
        return ServiceClient(lookup.get(ServiceBackend::class.java))
    }

    override fun create(): Any {
        when (kind) {
            10 -> return DefaultEntry()
            else -> return ArrayList<Any?>()
        }
    }

    override fun getLabel(): String? {
        return null
    }

    override fun reset() {
    }

    override fun apply(container: Container) {
    }

    /**
     * The source must be an AssetFileDescriptor. Passing startOffset and length confines reading
     * to the asset's own byte range within the descriptor's file, rather than reading from the
     * start of that file.
     */
    @Throws(IOException::class)
    override fun configureExtractor(extractor: MediaExtractor, source: Any) {
        val descriptor = source as AssetFileDescriptor
        extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Same slice handling as `configureExtractor`, applied to the metadata retriever.
     */
    override fun configureRetriever(retriever: MediaMetadataRetriever, source: Any) {
        val descriptor = source as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }
}
