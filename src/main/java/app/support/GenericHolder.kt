/*
 * Bundles many unrelated callback, visitor and helper roles into one class. The constructor that
 * is used fixes an integer type and stores a delegate object, and each method casts that delegate
 * to the one type it needs. Calling a method on an instance built for another role therefore fails
 * with a cast error. Methods shared by several roles (accept, execute, buildLoader, onSuccess,
 * onFailure) branch on type. The roles include a network file cache keyed by URL, spring smoothing
 * over an array of SpringNode points, change tracking for indexed node trees against an Index, a
 * property-descriptor visitor, lock delegation, and completion of task sources.
 */
package app.support

import actions.PendingAction
import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import appcontext.ContextHolder
import app.messaging.AppEvent
import billing.ProductIds
import billing.ProductMessage
import callbacks.AnalyticsHolder
import checks.Preconditions
import com.google.android.gms.common.api.internal.t
import com.google.android.gms.common.internal.x_2
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.TaskCompletionSource
import config.SettingsBackupOrRestoreAmplitudeLogger
import contextual.ContextConsumer
import contextual.ContextOwner
import core.CoreHandler
import crash.CrashReport
import crashhandling.CrashHandler
import crashhandling.ReportTask
import crashhandling.ReportTasks
import datasource.DataSourceFactory
import descriptors.AnonymousDescriptor
import descriptors.ClassConstructorDescriptor
import descriptors.ClassDescriptor
import descriptors.DelegateProperty
import descriptors.InterfaceDescriptor
import descriptors.PackageDescriptor
import descriptors.PropertyAccessorDescriptor
import descriptors.PropertyDescriptor
import descriptors.SimpleFunctionDescriptor
import descriptors.TypeAliasDescriptor
import descriptors.TypeParameterDescriptor
import descriptors.ValueDescriptor
import app.databinding.TextFieldDialogBinding
import events.Change
import events.DragUpdateListener
import app.feedback.binding.FeedbackMainBindingImpl
import app.tree.ChangeApplier
import app.tree.ChangeTracker
import app.tree.TreeNode
import gmsapi.ApiOptions
import gmsapi.ClientKey
import gmsapi.GmsClientHolder
import gmsapi.GmsServiceStub
import gmsapi.ResultCallback
import gmsclient.GmsClient
import gmsclient.GmsService
import holders.Renderer
import holders.ValueHolder
import holders.ValueHolders
import ime.ImeRequest
import loaderimpl.SinkImpl
import loaders.Binder
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderHolder
import loaders.Sink
import model.HolderCallback
import app.coroutines2.PageSource
import params.ImeOptions
import params.ValueParamsOwner
import pinging.Pinger
import properties.ConstantProperty
import properties.FullProperty
import properties.ListenedProperty
import properties.PlainProperty
import properties.PropertyFactory
import properties.ReadProperty
import properties.UnsupportedPropertyException
import properties.ValueMapper
import properties.WriteProperty
import provider.ValueProvider
import app.holder.ViewRefreshCallback
import registry.MessagingRegistry
import results.ResultInfo
import settings.AccountPickerOptions
import settings.SettingsStore
import settingsdata.SettingsResult
import settingsdata.SettingsTransform
import settingsdefaults.DefaultSettingsTransform
import settingsparsing.ParsedSettingsTransform
import spring.SpringNode
import sync.ChoreographerExecutor
import sync.SyncPath
import sync.SyncRepo
import sync.SyncResult
import sync.SyncSource
import sync.SyncTask
import helpers.StringFormatter
import tracking.Tracker
import transcode.ResourceTranscoder
import tree.Comparable
import tree.Index
import tree.IndexedNode
import tree.NodeTree
import usecase.TargetUseCase
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose holder whose behaviour depends on [type]; [delegate] holds the wrapped object.
 */
class GenericHolder : ValueProvider, HolderCallback, ImeOptions, ResourceTranscoder, CoreHandler, t, Pinger, ChoreographerExecutor,
    Renderer, Tracker, TreeNode, Sink, LoaderHolder {

    /**
     * Set once by each constructor. Four constructors fix it: 24 for springs, 1 for the options
     * lookup, 17 for the API options and 22 for the work database. The others take it from the
     * caller. The shown methods branch on 5, 13, 14 and 27, and the Int constructor branches on 6
     * and 28.
     */
    @JvmField val type : Int

    /**
     * Public and mutable, so it can be replaced after construction. It stays null after the (Int,
     * Boolean) constructor, and any method that casts it then throws until it is set.
     */
    var delegate: Any? = null

    constructor(stiffness: Float, damping: Float, scale: Float) {
        type = 24
        // Allocates 1250 points that all share the same stiffness, damping and scale.
        // updateAnimation and resetPoints walk this array, and updateAnimation's output has the
        // same fixed size.
        delegate = Array(1250) { SpringNode(stiffness, damping, scale) }
    }

    constructor(_type: Int) {
        type = _type

        // Type 6 picks by platform level: an ImeRequest from API 28 up and a DataSourceFactory
        // below. Type 28 stores the MessagingRegistry that buildLoader's default branch wraps in a
        // SinkImpl. Every other type stores the settings store prepared below.
        delegate = when (type) {
            6 -> if (Build.VERSION.SDK_INT >= 28) ImeRequest() else DataSourceFactory()
            28 -> MessagingRegistry(23)
            else -> {

                val preferences = SettingsStore.create()
                // If a different target class is already saved in the store, construction aborts
                // with IllegalArgumentException before anything is written. A missing value, or
                // TargetUseCase itself, passes.
                val savedClassName = preferences.retrieveOption(SettingsBackupOrRestoreAmplitudeLogger.TARGET_CLASS, null) as Class<*>?
                if (savedClassName != null && savedClassName != TargetUseCase::class.java)
                    throw IllegalArgumentException(
                        "Invalid target class configuration for $this: $savedClassName"
                    )

                preferences.insertOption(
                    SettingsBackupOrRestoreAmplitudeLogger.TARGET_CLASS,
                    TargetUseCase::class.java
                )

                // The target name is written only when absent. A name built once from the
                // canonical class name, a hyphen and a random UUID therefore stays unchanged in
                // that store.
                if (preferences.retrieveOption(SettingsBackupOrRestoreAmplitudeLogger.TARGET_NAME, null) == null) preferences.insertOption(
                    SettingsBackupOrRestoreAmplitudeLogger.TARGET_NAME,
                    TargetUseCase::class.java.canonicalName + "-" + UUID.randomUUID()
                )

                preferences
            }
        }
    }

    constructor(_type: Int, init: Boolean) {
        type = _type
    }

    constructor(value: Any?, _type: Int) {
        type = _type
        delegate = value
    }

    constructor(preferenceProvider: AccountPickerOptions) {
        type = 1
        // Stores whatever the options return for the capture-session quirk class; this may be
        // null.
        delegate = preferenceProvider.get(CaptureSessionOnClosedNotCalledQuirk::class.java)
    }


    /**
     * Only the ApiOptions argument is kept, and accept's default branch casts the delegate back to
     * ApiOptions.
     */
    constructor(googleApi: ClientKey, gso: ApiOptions) {
        type = 17
        delegate = gso
    }


    constructor(workDatabase: WorkDatabase) {
        type = 22
        delegate = workDatabase
    }

    override fun isFiltering(): Boolean {
        return false
    }

    private fun recordError(exception: Throwable) {
    }

    companion object {
        /**
         * @return The cache file name for [url] with the given extension.
         */
        @JvmStatic
        fun cacheFileName(url: String, extension: CameraActions, isTemp: Boolean) : String {
            // With isTemp the extension gains a .temp prefix, so the temporary and final files for
            // one URL get different names. findCachedFile asks only for non-temporary names and
            // does not see the temporary one.
            var extensionCopy = extension.extension
            if (isTemp) {
                extensionCopy = ".temp$extensionCopy"
            }
            // Remove all illegal characters from filename.
            var filename = url.replace("\\W+".toRegex(), "")
            // Keep the file name within 242 characters; longer names are replaced by their MD5 hash.
            val maxLength = 242 - extensionCopy.length
            // The limit leaves room for the extension. A longer name is replaced by the
            // fixed-length hex MD5 of the stripped name. If MD5 is unavailable, the name is cut to
            // exactly maxLength characters instead.
            if (filename.length > maxLength) {
                filename = try {
                    val messageDigest = MessageDigest.getInstance("MD5")
                    val digest = messageDigest.digest(filename.toByteArray())
                    val sb = StringBuilder()
                    for (i in digest.indices) {
                        // Each digest byte becomes two lowercase hex digits, negative bytes
                        // included, so 16 bytes give 32 characters.
                        sb.append(String.format("%02x", digest[i]))
                    }
                    sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    filename.substring(0, maxLength)
                }
            }
            return StringFormatter.concat("lottie_cache_", filename, extensionCopy)
        }
    }

    @Throws(RemoteException::class)
    override fun accept(s: Any?, emitter: Any?) {
        // Type 14 treats the client's service as GmsService, calls it with 1 and completes the
        // emitter with null right away. Every other type calls the service stub with 2 after
        // adding the stored ApiOptions. That branch does not complete the emitter here; it only
        // hands the emitter to a ResultCallback.
        when (type) {
            14 -> {
                val res = s as GmsClient
                val emitter = emitter as TaskCompletionSource<Unit>
                val service = res.getService() as GmsService
                val data = service.zaa()
                zac.zac(data, delegate as x_2)
                service.zad(1, data)
                emitter.setResult(null)
            }
            else -> {
                val res = s as GmsClientHolder
                val emitter = emitter as TaskCompletionSource<Unit>
                val callback = ResultCallback(emitter, 1)
                val service = res.getService() as GmsServiceStub
                val data = service.zaa()
                zac.zad(data, callback)
                zac.zac(data, delegate as ApiOptions)
                zac.zad(data, null)
                service.zac(2, data)
            }
        }


    }

    /**
     * Looks for a finished, non-temporary cache file for url. It tries the JSON, ZIP and GZIP
     * names in that order and returns the first that exists, or null when none does. Each lookup
     * calls getNetworkCacheDir, which may create the directory.
     */
    fun findCachedFile(url: String) : File? {
        var file = File(getNetworkCacheDir(), cacheFileName(url, CameraActions.JSON,
            false
        ))
        if (file.exists()) {
            return file
        }

        file = File(getNetworkCacheDir(), cacheFileName(url, CameraActions.ZIP,
            false
        ))
        if (file.exists()) {
            return file
        }

        file = File(getNetworkCacheDir(), cacheFileName(url, CameraActions.GZIP,
            false
        ))
        if (file.exists()) {
            return file
        }

        return null
    }

    fun getNetworkCacheDir() : File {
        // The delegate must be a ContextHolder. A plain file sitting on the directory path is
        // deleted first so that mkdirs can create the directory there.
        val cache = File((delegate as ContextHolder).context.cacheDir, "lottie_network_cache")
        if (cache.isFile) {
            //noinspection ResultOfMethodCallIgnored
            cache.delete()
        }
        if (!cache.exists()) {
            cache.mkdirs()
        }
        return cache
    }

    /**
     * Writes the stream to a temporary cache file for [url] and returns that file.
     */
    @Throws(IOException::class)
    fun writeToCache(url: String, stream: InputStream, extension: CameraActions): File {
        // Writes under the temporary name and overwrites any earlier file with that name.
        val file = File(getNetworkCacheDir(), cacheFileName(url, extension,
            true
        ))
        // Both use blocks close the input and the output even when reading or writing throws. The
        // IOException then propagates, and a partly written file can remain.
        stream.use { input ->
            FileOutputStream(file).use {
                val buffer = ByteArray(1024)
                var read: Int
                // Copies in 1024-byte chunks and writes only the count read, because the last
                // chunk is usually shorter. read returns -1 at end of stream.
                while (input.read(buffer).also { read = it } != -1) {
                    it.write(buffer, 0, read)
                }
                it.flush()
            }
        }
        return file
    }

    /**
     * A null product id throws NullPointerException before anything is sent.
     */
    fun postMessage(d: ProductIds?, s: String) {
        (delegate as PageSource).send(ProductMessage(d!!, s))
    }

    fun handleUncaughtException(settingsProvider: CrashReport, thread: Thread, exception: Throwable) {
        val handler = delegate as CrashHandler
        // Locking on the handler makes concurrent uncaught exceptions run one after another. The
        // calling thread blocks until the submitted report task finishes or ReportTasks.await
        // gives up. A timeout and any other Exception are only logged, so nothing is rethrown.
        synchronized(handler) {
            val message = "Handling uncaught exception \"$exception\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val task = handler.backgroundWorker.submit(
                ReportTask(handler, currentTimeMillis, exception, thread, settingsProvider)
            )
            try {
                ReportTasks.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): SettingsResult {
        // getInt throws JSONException when the version is missing or not numeric. Only version 3
        // uses ParsedSettingsTransform; every other version is logged and falls back to
        // DefaultSettingsTransform. Either transform builds its result from the ResultInfo
        // delegate.
        val version = json.getInt("settings_version")
        val transform: SettingsTransform = when (version != 3) {
            true -> {
                Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.",
                    null
                )
                DefaultSettingsTransform(5)
            }
            false -> {
                ParsedSettingsTransform(6)
            }
        }
        return transform.buildFromJson(delegate as ResultInfo, json)
    }

    override fun visitValue(l: ValueDescriptor, data: Unit): Any? {
        return null
    }

    /**
     * Fails the task source held as delegate, wrapping the message in an Exception. Like onResult,
     * it throws if the source is already complete.
     */
    override fun onError(errorMessage: String) {
        (delegate as TaskCompletionSource<String>).setException(java.lang.Exception(errorMessage))
    }

    override fun onResult(result: String) {
        (delegate as TaskCompletionSource<String>).setResult(result)
    }

    /**
     * Functions, simple functions, delegate properties and interfaces all produce a ValueMapper
     * over the PropertyFactory delegate. The other visit methods in this class return null.
     */
    override fun visitFunction(u: ValueParamsOwner, data: Unit): Any? = ValueMapper(delegate as PropertyFactory, u)

    override fun build(uri: Uri): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.a_2(delegate as ContentResolver, uri, 0)

    override fun visitPropertyAccessor(k: PropertyAccessorDescriptor, data: Unit): Any? {
        return null
    }

    /**
     * Clears every point's position and velocity pairs and its last timestamp. The next
     * updateAnimation call then sees no previous position, so the velocity input is 0, and no
     * elapsed time, so deltaFactor is 1.
     */
    fun resetPoints()  {
        val points = delegate as Array<SpringNode>
        for (i in points.indices) {
            val point = points[i]
            val a = point.position
            a.first = null
            a.second = null
            val P = point.velocity
            P.first = null
            P.second = null
            point.lastTime = null
        }
    }

    override fun visitProperty(descriptor: PropertyDescriptor, data: Unit): Any? {
        // The getter and setter are counted as present or absent and summed to 0, 1 or 2. Together
        // with isConst, that sum selects one of six property classes. For example, a non-const
        // descriptor with only a getter, or only a setter, gives ReadProperty.
        val hasGetter = descriptor.getter?.let { 1 } ?: 0
        val hasSetter = descriptor.setter?.let { 1 } ?: 0
        val propertyFactory = delegate as PropertyFactory
        if (descriptor.isConst) {
            when (hasGetter + hasSetter) {
                0 -> return ConstantProperty(propertyFactory, descriptor)
                1 -> return ListenedProperty(propertyFactory, descriptor)
                2 -> return FullProperty(propertyFactory, descriptor)
            }
        } else {
            when (hasGetter + hasSetter) {
                0 -> return PlainProperty(propertyFactory, descriptor)
                1 -> return ReadProperty(propertyFactory, descriptor)
                2 -> return WriteProperty(propertyFactory, descriptor)
            }
        }
        throw UnsupportedPropertyException("Unsupported property: $descriptor")
    }

    /**
     * Each call must be paired with unlock on the same thread, because ReentrantLock.unlock from a
     * thread that does not hold the lock throws IllegalMonitorStateException.
     */
    override fun lock() {
        (delegate as ReentrantLock).lock()
    }

    fun updateAnimation(fingers: FloatArray): FloatArray {
        // The output always has 1250 entries. fingers must hold at least as many values as there
        // are points, or indexing throws.
        val resultPoints = FloatArray(1250)
        val points = delegate as Array<SpringNode>

        for (i in points.indices) {
            val point = points[i]
            val finger = fingers[i]
            val a = point.position
            val c1 = System.currentTimeMillis()
            val c2 = point.lastTime
            // deltaFactor is updates per second, 1000 over the elapsed milliseconds: 16 ms gives
            // 62.5. The first call, and any call with no elapsed time since the last, uses 1.
            val deltaFactor = if (c2 != null && c1 > c2) (1000f / (c1 - c2)) else 1f
            point.lastTime = c1
            // The previous position may be null, as after resetPoints, and the velocity input
            // below is then 0. Otherwise it is the finger's displacement times updates per second:
            // finger 110, previous 100 and deltaFactor 62.5 give 625.
            val f1 = a.first as Float?
            val v = if (f1 != null) (finger - f1) * deltaFactor else 0f
            val P = point.velocity
            // The weight for the velocity update is 1/(deltaFactor/(scale·2π)+1). For positive
            // scale it lies between 0 and 1 and shrinks as updates get more frequent. With scale 1
            // and deltaFactor 62.5 it is 1/(62.5/6.283+1), about 0.091.
            val vf = P.smoothValue(v, 1.0f / (deltaFactor / (point.scale * 6.2831855f) + 1.0f))
            val k = point.stiffness
            val b = point.damping
            // The position weight uses |vf|·damping + stiffness in place of scale, so faster
            // movement gives a larger weight. Example: if vf is 625, with damping 0.01 and
            // stiffness 1, this gives 7.25·2π ≈ 45.55, then 62.5/45.55 ≈ 1.37, and a weight of
            // about 0.42.
            val xf = a.smoothValue(
                finger,
                1.0f / (deltaFactor / ((abs(vf) * b + k) * 6.2831855f) + 1.0f)
            )
            resultPoints[i] = xf
        }

        return resultPoints
    }

    override fun unlock() {
        (delegate as ReentrantLock).unlock()
    }

    override fun execute() {
        // Type 13 sets dirty bit 0x10 under the binding's lock and requests the rebind outside the
        // lock. Every other type submits the current text of the dialog's input field.
        when (type) {
            13 -> {
                val binding = delegate as FeedbackMainBindingImpl
                synchronized(binding) {
                    binding.dirtyFlags = binding.dirtyFlags or 0x10L
                }
                binding.requestRebind()
            }
            else -> {
                val binding = delegate as TextFieldDialogBinding
                binding.submit(binding.inputField.text.toString())
            }
        }
    }

    /**
     * Type 27 returns a Binder around this holder. Any other type needs the MessagingRegistry
     * delegate that the type-28 constructor creates.
     */
    override fun buildLoader(factory: LoaderFactory): Loader = when (type) {
        27 -> {
            Binder(this)
        }
        else -> {
            SinkImpl(delegate as MessagingRegistry)
        }
    }

    /**
     * getObject and setObject both read and write through ValueHolders on the ValueHolder
     * delegate.
     */
    override fun getObject(): Any? = ValueHolders.get(delegate as ValueHolder)
    override fun visitClassConstructor(m: ClassConstructorDescriptor, data: Unit): Any? {
        return null
    }

    /**
     * merge and applyUserOverwrite compare a node's index with this one by identity (===), so it
     * must be the same Index instance, not merely an equal one.
     */
    override fun getIndex(): Index {
        return delegate as Index
    }

    override fun visitPackage(z: PackageDescriptor, data: Unit): Any? {
        return null
    }

    override fun attach(listener: DragUpdateListener) {

    }

    override fun onFailure(throwable: Throwable) {
        // Type 5 ignores failures; every other type forwards the throwable to the AnalyticsHolder
        // delegate.
        when (type) {
            5 -> {
            }
            else -> {
                (delegate as AnalyticsHolder).fail(throwable)
            }
        }
    }

    override fun visitSimpleFunction(f: SimpleFunctionDescriptor, data: Unit): Any? = visitFunction(f, data)

    override fun visitDelegateProperty(x: DelegateProperty, data: Unit): Any? = visitFunction(x, data)

    override fun applyUserOverwrite(
        oldDataSnapshot: IndexedNode,
        changePath: Comparable,
        changedChildren: NodeTree,
        writeIdGenerator: SyncPath,
        completeCache: ChangeApplier?,
        optChangeTracker: ChangeTracker?
    ): IndexedNode {
        // Precondition: the snapshot must use this holder's Index instance, or hardAssert fails.
        val index = delegate as Index
        Preconditions.hardAssert("The index must match the filter", oldDataSnapshot.index === index)
        val oldNode = oldDataSnapshot.node
        val oldChild = oldNode.getChild(changePath)
        // Nothing changes unless the child's value for writeIdGenerator, or its emptiness, differs
        // from the new children. An identical write returns the old snapshot untouched.
        if (oldChild.valueFor(writeIdGenerator) != changedChildren.valueFor(writeIdGenerator) ||
            oldChild.isEmpty() != changedChildren.isEmpty()
        ) {
            // With a tracker, a change is recorded with code 1 when an existing child is emptied
            // and code 2 when an empty child gets content. Code 4, with the old child attached, is
            // recorded when content is replaced.
            if (optChangeTracker != null) {
                if (changedChildren.isEmpty()) {
                    if (oldNode.hasChild(changePath)) {
                        optChangeTracker.track(Change(1, IndexedNode.from(oldChild), changePath, null, null))
                    } else {
                        // Emptying a child that does not exist passes only on a leaf node; on any
                        // other node this assertion fails.
                        Preconditions.hardAssert(
                            "A child remove without an old child only makes sense on a leaf node",
                            oldNode.isLeaf()
                        )
                    }
                } else if (oldChild.isEmpty()) {
                    optChangeTracker.track(Change(2, IndexedNode.from(changedChildren), changePath, null, null))
                } else {
                    optChangeTracker.track(
                        Change(4, IndexedNode.from(changedChildren), changePath, null, IndexedNode.from(oldChild))
                    )
                }
            }
            // The snapshot is updated unless the old node is a leaf and the new children are
            // empty. For example, emptying a missing child of a leaf returns the old snapshot
            // unchanged.
            if (!oldNode.isLeaf() || !changedChildren.isEmpty()) {
                return oldDataSnapshot.updateChild(changePath, changedChildren)
            }
        }
        return oldDataSnapshot
    }

    override fun unwrap(): GenericHolder {
        return this
    }

    override fun visitTypeAlias(p: TypeAliasDescriptor, data: Unit): Any? {
        return null
    }

    override fun visitInterface(f: InterfaceDescriptor, data: Unit): Any? = visitFunction(f, data)

    /**
     * Reaches the context through the ViewRefreshCallback delegate's source, which must be a
     * ContextOwner, and wraps it in a new ContextConsumer on each call.
     */
    override fun provide(): Any =
        ContextConsumer((((delegate as ViewRefreshCallback).source) as ContextOwner).context)

    override fun visitTypeParameter(x: TypeParameterDescriptor, data: Unit): Any? {
        return null
    }

    override fun merge(
        source: IndexedNode?,
        children: IndexedNode?,
        completeCache: ChangeTracker?
    ): IndexedNode? {
        // children must be non-null and carry this holder's Index instance. The returned value is
        // children itself, so source is never modified and the tracker only receives changes.
        val containsIndex = children!!.index === getIndex()
        val childNode = children.node
        Preconditions.hardAssert(
            "Can't use IndexedNode that doesn't have filter's index",
            containsIndex
        )
        // Without a tracker, source is never read. With one, source must be non-null, and keys
        // found only in source are recorded with code 1. Then, unless the new node is a leaf, keys
        // in both with unequal children get code 4 with the old child, and keys only in the new
        // node get code 2.
        if (completeCache != null) {
            for (old in source!!.node) {
                if (!childNode.hasChild(old.key)) {
                    completeCache.track(
                        Change(
                            1,
                            IndexedNode.from(old.value),
                            old.key,
                            null,
                            null
                        )
                    )
                }
            }
            if (!childNode.isLeaf()) {
                for (aNew in childNode) {
                    val childKey = aNew.key
                    val newChild = aNew.value
                    if (source.node.hasChild(childKey)) {
                        val oldChild: NodeTree = source.node.getChild(childKey)
                        if (oldChild != newChild) {
                            completeCache.track(
                                Change(
                                    4,
                                    IndexedNode.from(newChild),
                                    childKey,
                                    null,
                                    IndexedNode.from(oldChild)
                                )
                            )
                        }
                    } else {
                        completeCache.track(
                            Change(
                                2,
                                IndexedNode.from(newChild),
                                childKey,
                                null,
                                null
                            )
                        )
                    }
                }
            }
        }
        return children
    }

    /**
     * Posts a SyncTask built from this holder, the adapter and originalResult to the SyncRepo
     * delegate.
     */
    override fun onSyncCompleted(adapter: DragUpdateListener, result: SyncResult, callback: SyncSource, originalResult: SyncSource) {
        (delegate as SyncRepo).post(SyncTask(this@GenericHolder, adapter, originalResult))
    }

    override fun visitAnonymous(a: AnonymousDescriptor, data: Unit): Any? {
        return null
    }

    override fun visitClass(c: ClassDescriptor, data: Unit): Any? {
        return null
    }

    override fun setObject(newValue: Any?) {
        ValueHolders.set(delegate as ValueHolder, newValue)
    }

    /**
     * An empty update is returned as is. Otherwise a new IndexedNode carries the node with
     * aggStore's priority and keeps the update's index and flag.
     */
    override fun updatePriority(update: IndexedNode, aggStore: NodeTree): IndexedNode {
        return if (update.node.isEmpty()) update else IndexedNode(
            update.node.withPriority(aggStore),
            update.index,
            update.flag
        )
    }

    override fun onSuccess(result: Any?) {
        // Type 5 runs the PendingAction delegate. Other types complete the AnalyticsHolder, and if
        // complete throws, that throwable goes to fail instead of reaching the caller.
        when (type) {
            5 -> {
                (delegate as PendingAction).run()
            }
            else -> {
                val handler = delegate as AnalyticsHolder
                try {
                    handler.complete(result)
                } catch (t: Throwable) {
                    handler.fail(t)
                }
            }
        }
    }

    override fun performAction(view: View): Boolean {
        // The view must be a ViewPager2, but it only supplies the current position. The follow-up
        // call goes to the ViewPager2 held as the AppEvent delegate's target, with position + 1
        // and true. The method returns true whether or not that call runs.
        val vp: ViewPager2 = view as ViewPager2
        val delegate = delegate as AppEvent

        vp.currentItem.let { pos ->
            val itemAdapter = delegate.target as ViewPager2

            if (itemAdapter.A)
                itemAdapter.d(pos + 1, true)

        }
        return true
    }
}
