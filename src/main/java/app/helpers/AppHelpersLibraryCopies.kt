// Library-internal members moved unchanged out of AppHelpers.kt; nothing in the program calls them; this file stays out of the build.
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

        @JvmField
        var cachedInstance: AppHelpers? = null

        @JvmField
        var sharedInstance: AppHelpers? = null

        // The requested size is clamped to the range 4096..1048576.
        @JvmStatic
        fun createBoundedPool(size: Int): BoundedPool {
            // For example, 100 becomes 4096, 65536 stays 65536, and 2000000 becomes 1048576.
            val capacity = min(1048576, max(4096, size))
            return BoundedPool(PoolAllocator(), capacity)
        }

        /**
         * Turns an org.json value into a Serializable tree: objects become HashMaps, arrays become
         * ArrayLists, and only JSONObject.NULL becomes null. Any other type throws
         * IllegalArgumentException.
         */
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
                // Only the Int64Value and UInt64Value wrappers are unwrapped, for example
                // {"@type": "type.googleapis.com/google.protobuf.Int64Value", "value": "42"} gives
                // 42L. Any other @type is decoded as a plain map that keeps the @type key.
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
                    // Parsed as a signed Long, so values above 9223372036854775807 throw
                    // IllegalArgumentException like any other non-numeric text.
                    if (type == "type.googleapis.com/google.protobuf.UInt64Value") {
                        try {
                            return raw.toLong() as Serializable
                        } catch (e: NumberFormatException) {
                            throw IllegalArgumentException(StringConcat.join("Invalid Long format:", raw))
                        }
                    }
                }
                val map = HashMap<String, Serializable?>()
                val keys = value.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Nested objects and arrays are decoded recursively. A JSON null member is
                    // stored as a null map value rather than being dropped.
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
                    // Elements keep their positions, and a JSON null element becomes a null entry.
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
        fun log(category: LogCategory?, tag: String, string: String) {
            logMessage(category, tag, string)
        }

        // Only the logging lock is taken; nothing is written.
        @JvmStatic
        fun logMessage(category: LogCategory?, tag: String, string: String) {
            synchronized(SdkState.loggingLock) {}
        }
