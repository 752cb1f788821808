/*
 * Adapts a single target object to many callback interfaces. The class the target must have
 * depends on which interface method is called and, for several methods, on the type given to the
 * constructor. Most methods cast the target and forward to it, so a dispatcher built with the
 * wrong target throws ClassCastException when invoked. The longer paths do three things: they
 * parse a model file into named float tensors and resolve one file per rule, release cameras under
 * the repository lock while chaining shutdown futures, and store completers that other objects
 * finish later. The camera shutdown branch builds a second dispatcher of type 10 to obtain the
 * repository's deinit future.
 */
package app.adapters

import account.Subscription
import analyticsproxy.AnalyticsHolder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentResultListener
import camera.CameraRunnable
import camera.CameraX
import camera.CaptureResult
import camera.CaptureResultListener
import camera.MetadataImageReader
import cameracore.ImageReaderProxy
import cameracore.OnImageAvailableListener
import com.bumptech.glide.d_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.valnotix.livedewarp.activity.OcrProgressActivity
import com.valnotix.livedewarp.fragment.ExportPdfProgressFragment
import com.valnotix.livedewarp.fragment.ExportProgressFragment
import com.valnotix.livedewarp.fragment.FolderPickerDialog
import com.valnotix.livedewarp.system.AppState
import com.valnotix.livedewarp.system.migration.FutureAdapter
import com.dordavel.channel.plugin.android.open.option.Language
import com.dordavel.rx.functions.Action4
import com.dordavel.rx.functions.Action7
import common.Strings
import concurrent.Completer
import concurrent.Resolver
import config.ConfigController
import config.ConfigData
import crashsession.SessionResult
import crashshield.CrashShieldHandler
import deferred.DeferredHandler
import deferred.Provider
import dialogs.ResultHandler
import download.FileCallback
import download.FileDownloadTask
import events.EventHandler
import fn.FutureFunction
import futures.AsyncFunction
import futures.ImmediateFuture
import io.channel.plugin.android.feature.chat.binder.ChatTitleBinder
import io.channel.plugin.android.feature.lounge.screens.home.binder.AppMessengerBinder
import io.channel.plugin.android.model.api.Channel
import listenable.ListenableFuture
import loaders.ModelFileCallback
import log.Logger
import ml.Model
import ml.ModelRule
import ml.ModelUtils
import ml.Tensor
import nativecrash.NativeComponentHolder
import preview.TextureViewImpl
import processing.SettableSurface
import processing.SurfaceOutputImpl
import progress.CompletionListener
import progress.FailureListener
import sessions.SessionEvent
import sessions.SessionEvents
import settings.SettingsRequest
import signals.Signal
import support.SupportLauncher
import sync.SyncWorker
import text.TextCharsets
import transport.Transformer
import triggers.Trigger
import util.Threads
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

public class CallbackDispatcher : Resolver<Any?>, Continuation<Any?, Any?>, CaptureResultListener,
    OnImageAvailableListener, FileCallback, CompletionListener, Action7<Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
    Trigger, Action4<Any?, Any?, Any?, Any?>, DeferredHandler<Any?>, FragmentResultListener, SuccessContinuation<Any?, Any?>,
    AsyncFunction<Any?, Any?>, Signal, Transformer<Any?, Any?>, FailureListener, Toolbar.OnMenuItemClickListener {
    /**
     * The object every callback casts and forwards to; its required class is decided by the method
     * called and, where it switches, by type.
     */
    val target: Any?
    val type: Int

    constructor(target: Any?, type: Int) {
        this.target = target
        this.type = type
    }

    /**
     * Resolves at once to the target controller; the incoming data object plays no part in the
     * result.
     */
    override fun then(obj: Any?): Task<Any?> {
        val controller = target as ConfigController?
        val data = obj as ConfigData?
        return Tasks.forResult<Any?>(controller)
    }

    /**
     * Builds a model from the file in three stages: parse, rename keys, construct. A failure at
     * any stage leaves no model, and then no rule is processed at all.
     */
    override fun onFileReady(file: File) {
        val rules = target as ArrayList<ModelRule>
        // Layout: 4-byte little-endian JSON length, JSON of tensor shapes, then the float data of each tensor
        val tensors: HashMap<String, Tensor>? = run parse@{
            if (CrashShieldHandler.isObjectCrashing(ModelUtils::class.java)) {
                return@parse null
            }
            try {
                val stream: InputStream = FileInputStream(file)
                // available() is taken as the file length, and the whole file is read into memory
                // before any size checks run.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // Files shorter than the four-byte length header are rejected.
                if (available < 4) {
                    return@parse null
                }
                val header = ByteBuffer.wrap(bytes, 0, 4)
                header.order(ByteOrder.LITTLE_ENDIAN)
                val jsonLength = header.getInt()
                // offset now points at the first tensor's data. For example, a 20-byte JSON header
                // gives offset 24, and a file shorter than 24 bytes is rejected.
                var offset = jsonLength + 4
                if (available < offset) {
                    return@parse null
                }
                val json = JSONObject(String(bytes, 4, jsonLength, TextCharsets.DEFAULT))
                val names = json.names()
                val length = names.length()
                val keys = arrayOfNulls<String>(length)
                for (i in 0 until length) {
                    keys[i] = names.getString(i)
                }
                // Sorting fixes the order in which data blocks are taken. Tensors are read from
                // the byte stream in ascending key-name order, not in the order JSON reports its
                // keys.
                if (length > 1) {
                    Arrays.sort(keys)
                }
                val result = HashMap<String, Tensor>()
                for (key in keys) {
                    if (key != null) {
                        val shapeArray = json.getJSONArray(key)
                        val rank = shapeArray.length()
                        val shape = IntArray(rank)
                        // The element count is the product of the shape, so [3, 4] gives 12
                        // floats, or 48 bytes. An empty shape array gives one element.
                        var size = 1
                        for (j in 0 until rank) {
                            shape[j] = shapeArray.getInt(j)
                            size *= shape[j]
                        }
                        val byteCount = size * 4
                        val end = offset + byteCount
                        // A block that runs past the end of the file discards the whole result,
                        // not just this tensor.
                        if (end > available) {
                            return@parse null
                        }
                        val dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                        dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                        val tensor = Tensor(shape)
                        // Copies size little-endian floats into the tensor's own data array;
                        // offset then moves to the start of the next block.
                        dataBuffer.asFloatBuffer().get(tensor.data, 0, size)
                        result[key] = tensor
                        offset = end
                    }
                }
                result
            } catch (e: Exception) {
                null
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(ModelUtils::class.java, e)
                null
            }
        }
        val renamedTensors: HashMap<String, Tensor>? = run remap@{
            if (tensors == null) {
                return@remap null
            }
            val result = HashMap<String, Tensor>()
            // The mapping is not read while Model is marked as crashing, and a throwable from
            // reading it is reported. In both cases the mapping is null.
            val keyMapping: Map<String, String?>? = if (!CrashShieldHandler.isObjectCrashing(Model::class.java)) {
                try {
                    Model.KEY_MAPPING
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(Model::class.java, e)
                    null
                }
            } else {
                null
            }
            for ((name, tensor) in tensors) {
                var key = name
                // A name found in the mapping is renamed, a name mapped to null aborts the whole
                // remap, and a name absent from the mapping keeps its key. If two names map to the
                // same key, the later one wins.
                if (keyMapping!!.containsKey(name)) {
                    key = keyMapping[name] ?: return@remap null
                }
                result[key] = tensor
            }
            result
        }
        // Any exception from the Model constructor is caught and leaves model null.
        val model: Model? = if (renamedTensors != null) {
            try {
                Model(renamedTensors)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            for (rule in rules) {
                // Each rule gets its own file in the model directory, named from its use case and
                // version id.
                val fileName = Strings.joinWithSuffix(StringBuilder().append(rule.useCase).append('_'), "_rule", rule.versionId)
                val assetUri = rule.assetUri
                val callback = ModelFileCallback(4, rule, model)
                val ruleFile = File(ModelUtils.getModelDir(), fileName)
                // A rule with an asset URI and no local file is downloaded first, and its callback
                // runs once the download ends. Otherwise the local path goes straight to the
                // callback, whether or not the file exists.
                if (assetUri != null && !ruleFile.exists()) {
                    FileDownloadTask(assetUri, ruleFile, callback).execute()
                    continue
                }
                callback.onFileReady(ruleFile)
            }
        }
    }

    /**
     * Calls the target function and casts its return value to a future, so the function must
     * produce one.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        return (target as FutureFunction).invoke(input) as ListenableFuture<Any?>
    }

    override fun onCaptureResult(result: CaptureResult) {
        val resultListener = target as CaptureResultListener
        resultListener.onCaptureResult(result)
    }

    /**
     * Type 1 counts down a latch. Type 20 reads task.result, which rethrows a failure before the
     * scheduler is touched, and then schedules sync work. Any other type passes the request to the
     * session result's handler on success, or returns the unsuccessful task itself.
     */
    override fun then(task: Task<Any?>): Any? {
        when (type) {
            1 -> {
                val signal = target as CountDownLatch
                signal.countDown()
            }
            20 -> {
                val syncWorker = target as SyncWorker
                task.result
                syncWorker.scheduler.schedule()
            }
            else -> {
                val request = target as SettingsRequest?
                return if (task.isSuccessful)
                    (task.result as SessionResult).handler.process(request) else task
            }
        }
        // Types 1 and 20 both give null as their continuation value.
        return null
    }

    override fun onTrigger() {
        val eventHandler = target as EventHandler
        eventHandler.handle()
    }

    override fun onFragmentResult(requestKey: String?, bundle: Bundle?) {
        val resultHandler = target as ResultHandler
        resultHandler.onResult()
    }

    /**
     * Any failure sets the activity's result to cancelled and finishes it.
     */
    override fun onFailure(e: Exception) {
        val activity: Activity = target as OcrProgressActivity
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    /**
     * Each branch stores the completer where its target will later finish the future, and returns
     * a label describing that future.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any? {
        when (type) {
            0 -> {
                val listener = target as RequestCompleteListener
                listener.completer = completer
                return "RequestCompleteListener[" + listener + "]"
            }
            2 -> {
                val cameraX = target as CameraX
                cameraX.scheduler.shutdown()
                val repository = cameraX.cameraRepository
                // The camera map, the releasing set and the deinit future all change under the
                // repository lock, so they stay consistent with each other.
                val future: ListenableFuture<*> = synchronized(repository.lock) {
                    // With no cameras, the existing deinit future is reused, or
                    // ImmediateFuture.NULL_FUTURE is used when none exists.
                    if (repository.cameras.isEmpty()) {
                        repository.deinitFuture ?: ImmediateFuture.NULL_FUTURE
                    } else {
                        var deinitFuture = repository.deinitFuture
                        // The deinit future is created only once. The type-10 dispatcher stores
                        // its completer in the repository, and later shutdowns reuse the same
                        // future.
                        if (deinitFuture == null) {
                            deinitFuture = FutureAdapter.getFuture(CallbackDispatcher(repository, 10))
                            repository.deinitFuture = deinitFuture
                        }
                        // Every camera is marked as releasing before its release starts, and each
                        // release listener gets both the repository and that camera. The map is
                        // cleared afterwards, so a later shutdown takes the empty-map branch.
                        repository.releasingCameras.addAll(repository.cameras.values)
                        for (cameraInternal in repository.cameras.values) {
                            cameraInternal.release().addListener(CameraRunnable(20, repository, cameraInternal), d_2.j())
                        }
                        repository.cameras.clear()
                        deinitFuture
                    }
                }
                // Once the deinit future completes, this listener finishes the CameraX completer
                // on the CameraX executor.
                future.addListener(CameraRunnable(1, cameraX, completer), cameraX.executor)
                return "CameraX shutdownInternal"
            }
            10 -> {
                val repository = target as cameracore.CameraRepository
                // Stored under the same lock that guards the camera map in the type-2 branch.
                synchronized(repository.lock) {
                    repository.deinitCompleter = completer
                }
                return "CameraRepository-deinit"
            }
            18 -> {
                val surface = target as SettableSurface
                surface.completer = completer
                return "SettableFuture hashCode: " + surface.hashCode()
            }
            19 -> {
                (target as SurfaceOutputImpl).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
            else -> {
                (target as TextureViewImpl).nextFrameCompleter.set(completer)
                // Any type not listed above treats the target as a texture view and sets its
                // next-frame completer through an atomic set.
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * Encodes the session event as JSON, logs it at debug level, and returns the JSON as bytes in
     * the TextCharsets default charset.
     */
    override fun transform(obj: Any?): Any? {
        val event = obj as SessionEvent?
        val json = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event: " + json)
        val bytes = json.toByteArray(TextCharsets.DEFAULT)
        return bytes
    }

    /**
     * Casts the four untyped arguments to the binder's parameter types and forwards them; a
     * wrongly typed argument throws ClassCastException.
     */
    override fun call(channel: Any?, map: Any?, collection: Any?, language: Any?) {
        AppMessengerBinder.a(
            target as AppMessengerBinder?, channel as Channel?, map as Map<*, *>?, collection as Collection<*>?,
            language as Language?
        )
    }

    override fun call(channel: Any?, map1: Any?, map2: Any?, map3: Any?, collection: Any?, map4: Any?, language: Any?) {
        ChatTitleBinder.a(
            target as ChatTitleBinder?, channel as Channel?, map1 as Map<*, *>?, map2 as Map<*, *>?,
            map3 as Map<*, *>?, collection as Collection<*>?, map4 as Map<*, *>?, language as Language?
        )
    }

    /**
     * Without an active subscription, the exported page count is taken from the stored quota
     * before the listener is told. For example, a quota of 10 and a 3-page export leaves 7.
     */
    override fun onComplete() {
        val fragment: ExportProgressFragment = target as ExportPdfProgressFragment
        if (!Subscription.isActive()) {
            val pageQuota = AppState.getInstance().pageQuota
            pageQuota.set((pageQuota.get() as Number).toInt() - fragment.getPageSource().pageCount)
        }
        fragment.listener.onComplete()
    }

    /**
     * Type 4 counts the image under the reader's lock and then queues it outside the lock. Every
     * other type acquires and closes any image that arrives here.
     */
    override fun onImageAvailable(reader: ImageReaderProxy) {
        when (type) {
            4 -> {
                val imageReader = target as MetadataImageReader
                synchronized(imageReader.lock) {
                    imageReader.imageCount++
                }
                imageReader.enqueueImage(reader)
            }
            else -> {
                try {
                    val image = reader.acquireLatestImage()
                    if (image != null) {
                        // The main-thread check and the warning run only when an image was
                        // actually acquired. An IllegalStateException from acquiring or closing is
                        // swallowed by the catch.
                        Threads.checkMainThread()
                        Logger.w(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: " + image
                        )
                        image.close()
                    }
                } catch (e: IllegalStateException) {
                }
            }
        }
    }

    /**
     * Type 14 fills the analytics connector and every other type the native component holder. Each
     * call reads provider.get() once.
     */
    override fun handle(provider: Provider<Any?>) {
        when (type) {
            14 -> ((target as AnalyticsHolder).connector as AtomicReference<Any?>).set(provider.get())
            else -> ((target as NativeComponentHolder).component as AtomicReference<Any?>).set(provider.get())
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val dialog = target as FolderPickerDialog
        // Only this one menu item opens the support screen. The method returns false on every
        // path, so the click is never reported as consumed.
        if (item.itemId == 2131361901) {
            val context: Context = dialog.requireContext()
            SupportLauncher.open(context, "FolderPickerDialog", null)
        }
        return false
    }
}
