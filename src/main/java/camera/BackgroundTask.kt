/*
 * Bundles four kinds of work into one Runnable so a single type can be handed to an executor. Kind
 * 0 writes a captured JPEG and sets its EXIF orientation. Kind 1 logs download and share analytics
 * for an ElmeTorHttpServer. Kind 2 decodes a byte buffer through a GestureListener into a shared
 * map, and any other kind runs a queued upload step. The five untyped fields are filled by the
 * constructors and cast back in run(), so a task only works if its fields hold the types that its
 * kind's branch casts to; otherwise run() fails with ClassCastException.
 */
package camera

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log

import app.ui.bottombar.BottomActionBarUtils

import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity

import events.EventQueue
import events.EventQueueStore
import exif.ExifEditor
import files.ImageFiles
import gesture.GestureListener

import java.io.File

import jobs.Job
import loader.LoaderHolder
import scheduling.RetryScheduler
import app.elmetor.ElmeTorHttpServer
import sync.SyncGuard
import tuples.Pair2
import upload.PendingUploadAction

/**
 * Runnable whose work is selected by [kind].
 */
class BackgroundTask : Runnable {
    /**
     * Selects the branch of run(): 0, 1 and 2 have their own branches, and every other value takes
     * the upload path.
     */
    val kind: Int
    val payload: Any?
    val target: Any?
    val arg: Int
    val extra: Any?

    constructor(arg: Int, kind: Int, payload: Any?, target: Any?, extra: Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
        this.arg = arg
        this.extra = extra
    }

    /**
     * Builds a kind 2 task. run() casts results to MutableMap and puts into it, so it has to be a
     * map that accepts writes.
     */
    constructor(listener: GestureListener, data: ByteArray, arg: Int, results: Map<*, *>) {
        kind = 2
        target = listener
        payload = data
        this.arg = arg
        extra = results
    }

    /**
     * Builds a kind 0 task that saves data to file with the given capture orientation and reports
     * the outcome to callback.
     */
    constructor(data: ByteArray, orientation: Int, file: File, callback: PhotoCallback) {
        kind = 0
        payload = data
        arg = orientation
        target = file
        extra = callback
    }

    override fun run() {
        when (kind) {
            0 -> {
                val data = payload as ByteArray
                val orientation = arg
                val file = target as File
                val callback = extra as PhotoCallback
                try {
                    val state = ImageFiles.state
                    ImageFiles.write(file, data, data.size, false)
                    // Map the capture orientation to an EXIF orientation value
                    var exifOrientation = 6.toString()
                    if (orientation == 2) {
                        exifOrientation = 3.toString()
                    }
                    // Orientation 3 overrides to "1". For example, orientation 2 yields "3", and
                    // orientation 0 keeps the default "6".
                    val orientationValue = if (orientation == 3) 1.toString() else exifOrientation
                    // The editor is opened on the file just written, so the write has to come
                    // before it.
                    val exif = ExifEditor(file)
                    exif.setAttribute("Orientation", orientationValue)
                    exif.save()
                } catch (e: Exception) {
                    Log.e("BackgroundTask", "Failed to save photo", e)
                    // A failed save is no photo: the file goes and the callback gets null.
                    file.delete()
                    callback.onPhotoSaved(null)
                    return
                }

                // Reached only when the write and the EXIF update succeeded.
                callback.onPhotoSaved(file)
                return
            }
            1 -> {
                val eventParams = arrayOfNulls<Pair2<String, Any?>>(5)
                val server = payload as ElmeTorHttpServer
                val downloadParams = arrayOfNulls<Pair2<String, Any?>>(3)
                val mimeType = target as String
                val fileSize = arg
                val format = extra as String
                val activity: ElmeTorServerActivity = server.activity
                // The division truncates: 3,500,000 bytes gives 3, and anything under 1,048,576
                // bytes gives 0.
                val fileSizeMb = (fileSize / 1048576L).toInt()
                downloadParams[0] = Pair2("action", "download")
                downloadParams[1] = Pair2("type", mimeType)
                downloadParams[2] = Pair2("file_size_mb", fileSizeMb)
                // requireNoNulls passes here because all three slots were filled just above. It
                // would throw if any slot were left null.
                Analytics2.log(BottomActionBarUtils.toBundle(downloadParams.requireNoNulls()), "elmetor")
                val source = activity.source
                val size = activity.pages.size
                eventParams[0] = Pair2("screen", "send_pc")
                eventParams[1] = Pair2("source", source)
                eventParams[2] = Pair2("format", format)
                eventParams[3] = Pair2("destination", "pc")
                eventParams[4] = Pair2("pageCount", size)
                // The second event uses a different analytics entry point and receives the five
                // pairs as a map.
                Analytics.logEvent("share_complete", eventParams.requireNoNulls().toMap())
                return
            }
            2 -> {
                val listener = target as GestureListener
                val data = payload as ByteArray
                val index = arg
                @Suppress("UNCHECKED_CAST")
                val results = extra as MutableMap<Any?, Any?>
                // Decoding runs outside the lock, so parallel tasks only serialize on the map
                // insert.
                val parsed = listener.decode(index, data)
                // The map can be reached by several tasks at once, so the put is synchronized on
                // the map itself. Entries are keyed by parsed.info.key, so a repeated key replaces
                // the earlier result.
                synchronized(results) {
                    results.put(parsed.info.key, parsed)
                }
                return
            }
            else -> {
                val holder = payload as LoaderHolder
                val job = target as Job
                val attempt = arg
                val onDone = extra as Runnable
                // Fallback for every other kind. It runs a task built from the event queue under
                // the store's lock, then uploads at once if a network is connected, or otherwise
                // runs a PendingUploadAction under the same lock.
                val guard = holder.guard as SyncGuard
                // A SynchronizationException from any step below reschedules the same job with the
                // attempt count raised by one, so attempt 2 becomes 3.
                try {
                    val eventQueue = holder.eventQueue as EventQueue
                    val queueTask = io.channel.plugin.android.network.a_2(eventQueue, 23)
                    val store = guard as EventQueueStore
                    store.runLocked(queueTask)
                    // activeNetworkInfo is null when no network is active, which sends the job
                    // down the deferred branch.
                    val activeNetworkInfo: NetworkInfo? = (holder.context as Context).getSystemService(Context.CONNECTIVITY_SERVICE)
                        .let { it as ConnectivityManager }
                        .activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        holder.upload(job, attempt)
                    } else {
                        val pendingAction = PendingUploadAction(holder, job, attempt)
                        val pendingStore = guard as EventQueueStore
                        pendingStore.runLocked(pendingAction)
                    }
                } catch (e: SynchronizationException) {
                    (holder.scheduler as RetryScheduler).schedule(job, attempt + 1, false)
                } finally {
                    // onDone runs in finally, so it fires after an upload, a deferral, a
                    // rescheduled retry, or any other thrown exception.
                    onDone.run()
                }
                return
            }
        }

    }
}
