/*
 * Implements many unrelated callback interfaces in one class, so each method serves whichever
 * caller holds the object through that interface. Several methods return fixed results: matches
 * false, mapPosition -1, resolve and then null, getStrategy 1, and construct a new empty
 * ArrayDeque. The others upload crash reports, write GIF data to a file, lazily create the shared
 * TokenManager, build a ModelRegistry, read package signatures, open event storage and point media
 * readers at a file descriptor. The class has no instance fields.
 */
package app.misc2

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.datastore.preferences.protobuf.o0_2
import androidx.recyclerview.widget.V0_2
import auth.ContextProvider
import auth.TokenCache
import auth.TokenManager
import broadcast.BroadcastManager
import buffers.BufferFiles
import com.google.android.gms.internal.mlkit_common.zzss
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.internal.ObjectConstructor
import common.DependencyContainer
import comparison.ReportComparator
import components.InstanceFactory
import config.AppConfig
import events.EventClient
import files.ReportFileFilter
import filters.ItemPredicate
import gif.AnimatedGif
import gif.GifFrameSource
import lookup.LookupKey
import lookup.LookupResult
import media.MediaSourceInitializer
import models.ModelRegistry
import org.json.JSONArray
import persistence.FileEventStorage
import positions.PositionMapper
import reports.ReportParser
import resolution.ResultResolver
import resources.ResourceHolder
import settings.FeatureGate
import storage.EventStorage
import storage.StorageProvider
import ui.ViewItem
import upload.ReportUploadCallback
import vision.SharedContext
import encoding.EncodeOptions
import encoding.FileEncoder
import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

class AppServiceHelper() : Continuation<Any?, Any?>, ItemPredicate, PositionMapper, V0_2, MediaSourceInitializer,
    ObjectConstructor<Any>, FileEncoder, InstanceFactory, ResultResolver, StorageProvider {

    companion object {
        @JvmField
        var primaryInstance: AppServiceHelper? = null

        @JvmField
        var secondaryInstance: AppServiceHelper? = null

        /**
         * Returns early when the feature gate is disabled. Otherwise, a null directory or a failed
         * listing yields no files, and an empty array is still passed on.
         */
        @JvmStatic
        fun sendCrashReports() {
            if (FeatureGate.isDisabled()) {
                return
            }
            val directory = o0_2.i()
            val files = directory?.listFiles(ReportFileFilter(5)) ?: emptyArray()
            val reports = files.map { ReportParser.parse(it) }
            val validReports = reports.filter { it.isValid() }
            // Sorting happens before the cut, so the comparator decides which five reports go into
            // the array.
            val sortedReports = validReports.sortedWith(ReportComparator(8))
            // only the first five reports are sent
            val array = JSONArray()
            for (i in 0 until min(sortedReports.size, 5)) {
                array.put(sortedReports[i])
            }
            // The callback gets the whole sorted list, not only the reports in the array. For
            // example, seven valid reports put five in the array and hand all seven to the
            // callback.
            o0_2.q("crash_reports", array, ReportUploadCallback(sortedReports, 1))
        }
    }

    constructor(config: AppConfig) : this() {
        val defaultName = AppConfig.DEFAULT_NAME
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    /**
     * The resource must hold an AnimatedGif backed by a GifFrameSource, or a cast throws before
     * the try. The read-only view shares the decoder's bytes but has its own position, so writing
     * it leaves the decoder buffer's position unchanged. Only an IOException becomes false, and it
     * is logged only when WARN is loggable for the tag.
     */
    override fun encode(resource: Any?, file: File?, options: EncodeOptions?): Boolean {
        val gif = (resource as ResourceHolder).get() as AnimatedGif
        return try {
            BufferFiles.write((gif.state.frameSource as GifFrameSource).decoder.data.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun matches(item: ViewItem?): Boolean {
        return false
    }

    override fun mapPosition(value: Long): Long {
        return -1
    }

    override fun construct(): Any {
        return ArrayDeque<Any>()

    }

    override fun resolve(key: LookupKey?, result: LookupResult?, flag: Boolean): LookupResult? {
        return null
    }

    /**
     * Uses double-checked creation: the lock on the class object is taken only while no instance
     * exists. The second check stops two threads that both saw null from creating two managers.
     */
    fun getTokenManager(): TokenManager =
        TokenManager.instance ?: synchronized(AppServiceHelper::class.java) {
            TokenManager.instance ?: TokenManager(
                BroadcastManager.getInstance(ContextProvider.getApplicationContext()),
                TokenCache()
            ).also { TokenManager.instance = it }
        }

    /**
     * The container must not be null, and each call returns a new ModelRegistry.
     */
    override fun create(container: DependencyContainer?): Any {
        val sharedContext = container!!.get(SharedContext::class.java) as SharedContext
        zzss.zzb("common")
        return ModelRegistry()
    }

    override fun getStrategy(options: EncodeOptions?): Int {
        return 1
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        return packageManager
            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            .signatures
    }

    /**
     * Each instance name gets its own private preferences file, and events go into an events
     * folder under the configured storage directory.
     */
    override fun getStorage(client: EventClient): EventStorage {
        val configuration = client.configuration
        val sharedPreferences = configuration.context.getSharedPreferences(
            "amplitude-events-" + configuration.instanceName,
            Context.MODE_PRIVATE
        )
        return FileEventStorage(
            configuration.instanceName,
            configuration.scopeFactory.create(client),
            sharedPreferences!!,
            File(configuration.getStorageDirectory(), "events"),
            client.logger
        )
    }

    override fun initializeExtractor(extractor: MediaExtractor?, source: Any?) {
        // The extractor and the source must both be non-null, and the source must be a
        // ParcelFileDescriptor; its file descriptor is passed on directly.
        extractor!!.setDataSource((source as ParcelFileDescriptor?)!!.fileDescriptor)
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever?, source: Any?) {
        retriever!!.setDataSource((source as ParcelFileDescriptor?)!!.fileDescriptor)
    }

    override fun then(task: Task<Any?>): Any? {
        return null
    }

}
