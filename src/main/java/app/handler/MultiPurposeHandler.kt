/*
 * Packs many unrelated roles into one class, chosen by kind: Camera2 access and state mapping,
 * protobuf extension writing and metadata annotation loading, document key reference sets, layout
 * slot reuse and view-to-window matrices, an instance-id preference store, analytics routing, and
 * a zip backup of pages and folders. Each constructor sets kind and fills the two untyped fields
 * primary and secondary. Every method casts those fields back to the types its role expects, so a
 * method works only on an instance built by the matching constructor; on any other it throws
 * ClassCastException. The backup runs startBackup, then writeBackup on an IO coroutine, then
 * reportBackupResult. Those three share the "backup" entry in EventTimer.pendingEvents and keep
 * the assembled DatabaseProxy in secondary.
 */
package app.handler

import analytics.AnalyticsEventReceiver
import analyticslog.SdkLogger
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureResult
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewParent
import android.view.WindowInsetsAnimation
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.impl.DeferrableSurface
import androidx.collection.U_2
import androidx.collection.f_2
import androidx.datastore.preferences.protobuf.f0_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import annotationload.ClassProtoContainer
import annotationload.ProtoAnnotationAndConstantLoader
import annotationload.ProtoAnnotationLoader
import appcompat.CompatActivity
import asyncqueue.SchedulingQueue
import asyncqueue.TimerKind
import backupcontrol.BackupController
import backupnotice.BackupResultNotice
import backupstats.BackupStats
import backuptarget.BackupTarget
import backupui.ProgressUpdate
import backupui.StatusUpdate
import bookshelf.BookEntity
import breadcrumbs.BreadcrumbReceiver
import camera2impl.CameraDeviceImpl
import camera2impl.CaptureSessionRef
import camera2impl.ExecutorStateCallback
import camera2impl.KindOrdinals
import camera2impl.SharedHelper
import cameracompat.AvailabilityCallbackWrapper
import cameracompat.CameraCallbackRegistry
import cameraexec.CameraCoordinator
import camerafutures.FutureResultCallback
import cameraimpl.AutoExposureState
import cameraimpl.AutoFocusState
import cameraimpl.CameraRegistration
import cameraimpl.CameraRegistry
import cameraimpl.CaptureResultView
import cameraimpl.CaptureTagBundle
import cameraimpl.InternalCameraState
import cameraimpl.SessionSettings
import cameraimpl.WhiteBalanceState
import cameralog.CameraLog
import camerastate.CameraStateError
import camerastate.PublicCameraState
import collectioniterators.SlotIdIterator
import com.bumptech.glide.d_2
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.internal.E_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzac
import com.google.android.gms.internal.firebase_auth_api.zzafj
import com.google.android.gms.internal.firebase_auth_api.zzah
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaException
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.zzbu
import com.google.gson.GsonBuilder
import com.valnotix.livedewarp.system.EventTimer
import com.valnotix.livedewarp.system.PageDataReader
import com.valnotix.livedewarp.system.TimedEvent
import com.valnotix.livedewarp.system.backup.DatabaseProxy
import com.valnotix.livedewarp.system.backup.FolderProxy
import com.valnotix.livedewarp.system.backup.Meta
import com.valnotix.livedewarp.system.backup.PageProxy
import com.valnotix.elvedex.backup.BackupActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import composegraphics.AndroidMatrixCopy
import composegraphics.MatrixOps
import composelayout.LayoutPolicy
import composelayout.SlotReusePolicy
import composenode.DelegatingModifierNode
import composenode.NodeLayoutState
import composenode.NodeUtils
import composenode.PositionAwareNode
import composenode.UiNode
import composeplatform.MatrixMath
import composeplatform.WindowMatrixCalculator
import composestate.StateFactory
import composestate.StateValue
import contextcompat.ContextDirs
import crash.CrashReporter
import descriptors.AnnotationDescriptorRef
import firebaseapp.AppInstance
import firestorelocal.BackfillScheduler
import firestorelocal.BackfillSettings
import firestorelocal.KeyReference
import firestoremodel.DocumentKeyRef
import fontfailure.TypefaceFailureTask
import fonts.TypefaceResult
import fonttasks.TypefaceReadyTask
import insets.InsetValues
import insetscompat.AnimationBoundsCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lazylayout.ContentTypeProvider
import metadataproto.AnnotationProto
import metadataproto.AnnotationValueProto
import metadataproto.ConstructorProto
import metadataproto.EntryProto
import metadataproto.FunctionProto
import metadataproto.ParameterProto
import metadataproto.PropertyProto
import metadataproto.TypeParameterProto
import metadataproto.TypeProto
import modifiernodes.ModifierNodeRef
import pagefiles.PageFiles
import pagestate.HandwritingRemovalState
import pagestate.PptpState
import prefs.AppPreferences
import protocontainer.ProtoContainerRef
import protoext.ProtoExtensions
import protoio.CodedOutput
import protolite.ExtendableProtoMessage
import protolite.ExtensionDescriptorRef
import protolite.ProtoFieldSet
import protolite.ProtoFieldType
import protolite.ProtoMessage
import protonames.ProtoNameResolver
import recaptcha.SiteKeyCache
import reflectdescriptors.NotFoundClassRegistry
import reflectmodule.ModuleRef
import reflecttype.ExpectedType
import runtimecollections.NodeVector
import serialization.SerializerProtocol
import sessiontasks.SurfaceClosedNotice
import storage.StorageStatus
import tracking.TrackingHost
import uitasks.ErrorReport
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.Method
import java.net.NetworkInterface
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The interfaces implemented here are served by different kinds. An override called on an instance
 * of the wrong kind fails at its first cast, not with a clear error.
 */
@Suppress("UNCHECKED_CAST")
class MultiPurposeHandler : BackfillScheduler, SlotReusePolicy, WindowMatrixCalculator, Continuation<Any?, Any?>,
    CaptureResultView, FutureResultCallback<Void?>, ProtoAnnotationLoader<AnnotationDescriptorRef>,
    ProtoAnnotationAndConstantLoader<AnnotationDescriptorRef, Any> {

    // Selects which of the merged roles this instance plays
    @JvmField
    val kind: Int

    /**
     * First role-specific value. Its type depends on kind: for example a CameraManager for kind
     * 26, a SerializerProtocol for kind 28, a FloatArray scratch matrix for kind 13, or an
     * iterator for kind 3.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role-specific value. Some methods replace it as they run: writeUntil advances it
     * entry by entry, removeReferencesForId swaps in reduced sets, and writeBackup stores its
     * DatabaseProxy here.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Builds the default state for a bare kind. Kind 7 gets two empty sorted reference sets, kind
     * 12 a node vector, and every other kind an empty AtomicReference plus an empty f_2 map.
     */
    public constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                // Both sets start from the same empty list. primary is ordered by key, which
                // containsKey walks; secondary is ordered by target, which removeReferencesForId
                // walks.
                val list = Collections.emptyList<KeyReference>()
                this.primary = SortedKeySetFactory.byKey(list)
                this.secondary = SortedKeySetFactory.byTarget(list)
            }
            // Starts with room for 16 nodes.
            12 -> this.primary = NodeVector(arrayOfNulls<UiNode>(16))
            else -> {
                this.primary = AtomicReference<Any?>()
                this.secondary = f_2<Any?, Any?>(0)
            }
        }
    }

    /**
     * Stores the two values as given, in order.
     */
    public constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.primary = first
        this.secondary = second
    }

    /**
     * Stores the values in the reverse order of the three-argument constructor: first goes to
     * secondary and second to primary. The flag only selects this overload.
     */
    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = first
        this.primary = second
    }

    /**
     * Leaves primary and secondary null; every cast-based method expects them to be filled later.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 22 pairs the camera registry with a LiveData of public states. updateState reads the
     * registry and publishes to the LiveData.
     */
    constructor(registry: CameraRegistry) {
        this.kind = 22
        this.primary = registry
        val states = MutableLiveData<PublicCameraState>()
        this.secondary = states
        // Posts PublicCameraState(5, null) as the starting value. Because postValue is
        // asynchronous, states.value can still be null right after construction.
        states.postValue(PublicCameraState(5, null))
    }

    /**
     * Kind 23 keeps only an AtomicBoolean that starts true.
     */
    constructor(coordinator: CameraCoordinator) {
        this.kind = 23
        this.secondary = AtomicBoolean(true)
    }

    /**
     * Kind 28 backs the annotation and constant loader overrides: protocol supplies the extension
     * keys, and SharedHelper does the deserializing and constant resolution.
     */
    constructor(module: ModuleRef, notFoundClasses: NotFoundClassRegistry?, protocol: SerializerProtocol) {
        this.kind = 28
        this.primary = protocol
        this.secondary = SharedHelper(module, notFoundClasses)
    }

    /**
     * Kind 25 is the instance-id store: primary holds the private preferences file and secondary
     * holds an in-memory map of timestamps filled by recordTimestamp.
     */
    constructor(context: Context) {
        this.kind = 25
        this.secondary = f_2<String, Long>(0)
        // Mode 0 is Context.MODE_PRIVATE.
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        this.primary = sharedPreferences
        val noBackupFilesDir = ContextDirs.getNoBackupFilesDir(context)
        // The marker lives in the no-backup directory, which Android excludes from backups. A
        // restored install therefore has preferences but no marker.
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        // Only the first run with a given files directory creates the marker. Later constructions
        // skip the restore check.
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    // The marker was just created, so this is a first run. Non-empty preferences
                    // at that point can only have come from a restore, and they are wiped.
                    val empty = synchronized(this) { sharedPreferences.all.isEmpty() }
                    if (!empty) {
                        Log.i("FirebaseInstanceId", "App restored, clearing state")
                        clearStore()
                    }
                }
            } catch (e: IOException) {
                // Level 3 is Log.DEBUG. A failed marker creation is only logged, and the restore
                // check is skipped.
                if (Log.isLoggable("FirebaseInstanceId", 3)) {
                    val message = e.message.toString()
                    Log.d(
                        "FirebaseInstanceId",
                        if (message.length != 0) "Error creating file in no backup dir: $message"
                        else "Error creating file in no backup dir: "
                    )
                }
            }
        }
    }

    /**
     * Kind 26 wraps CameraManager: the registry supplies the callback handler and the map of
     * availability wrappers used by the register and unregister methods.
     */
    constructor(context: Context, registry: CameraCallbackRegistry) {
        this.kind = 26
        this.primary = context.getSystemService("camera") as CameraManager?
        this.secondary = registry
    }

    /**
     * Kind 27 keeps the context and logger. Construction only checks one permission and warns when
     * it is absent.
     */
    constructor(context: Context, logger: SdkLogger) {
        this.kind = 27
        this.primary = context
        this.secondary = logger
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result means the permission is
        // denied.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
            logger.warn("No ACCESS_NETWORK_STATE permission, offline mode is not supported. To enable, add <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" /> to your AndroidManifest.xml. Learn more at https://www.docs.developers.amplitude.com/data/sdks/android-kotlin/#offline-mode")
        }
    }

    /**
     * Kind 18 splits animation bounds into lower and upper inset values. toString prints them in
     * that order.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        this.kind = 18
        this.primary = AnimationBoundsCompat.lowerBound(bounds)
        this.secondary = AnimationBoundsCompat.upperBound(bounds)
    }

    /**
     * Kind 8 keeps the activity whose lifecycle scope startBackup launches into.
     */
    constructor(activity: FragmentActivity) {
        this.kind = 8
        this.primary = activity
    }

    /**
     * Kind 3 iterates a message's extension fields so that writeUntil can write them in ranges.
     * secondary always holds the next entry still to write, or null when none is left.
     */
    constructor(message: ExtendableProtoMessage) {
        this.kind = 3
        // Assumes the extension entries are an f0_2 collection; any other type fails the cast
        // here.
        val iterator = (message.extensions.fields.entries as f0_2).iterator()
        this.primary = iterator
        // With no extensions, secondary stays null and every writeUntil call returns at once.
        if (iterator.hasNext()) {
            this.secondary = iterator.next() as Map.Entry<*, *>
        }
    }

    /**
     * Kind 5 pairs a tracking host with a set that compares by reference (IdentityHashMap), so two
     * equal but distinct objects count as separate members.
     */
    constructor(host: TrackingHost) {
        this.kind = 5
        this.primary = host
        val set: MutableSet<Any?> = Collections.newSetFromMap(IdentityHashMap())
        this.secondary = set
    }

    /**
     * Kind 9 is a slot reuse policy: the provider maps slot ids to content types, and the map
     * counts kept slots per type during retainSlots.
     */
    constructor(provider: ContentTypeProvider) {
        this.kind = 9
        this.primary = provider
        this.secondary = LinkedHashMap<Any?, Int>()
    }

    /**
     * Kind 11 wraps the policy in a state object so that getLayoutPolicy reads its current value.
     */
    constructor(node: UiNode, policy: LayoutPolicy) {
        this.kind = 11
        this.primary = node
        this.secondary = StateFactory.createState(policy)
    }

    /**
     * Kind 13 computes view matrices. The float array is scratch space reused by each translation
     * step, and the int array receives getLocationInWindow output.
     */
    public constructor(matrix: FloatArray) {
        this.kind = 13
        this.primary = matrix
        this.secondary = IntArray(2)
    }

    /**
     * Clears the memory map and then the preferences. commit writes synchronously, so the file is
     * empty when this returns. Synchronized with recordTimestamp and the constructor's emptiness
     * check.
     */
    @Synchronized
    fun clearStore() {
        (secondary as f_2<Any?, Any?>).clear()
        (primary as SharedPreferences).edit().clear().commit()
    }

    fun createBackupFileName(): String {
        // The timestamp part always has 13 characters: two-digit year, month and day, an
        // underscore, then hours (24-hour), minutes and seconds.
        val sdf: SimpleDateFormat = SimpleDateFormat("yyMMdd_HHmmss", Locale.getDefault())
        val currentDateAndTime: String = sdf.format(Date())
        // Locale.US here affects only the outer format; the date digits come from the
        // default-locale SimpleDateFormat.
        return String.format(Locale.US, "elveDex_backup_%s.vfz", currentDateAndTime)
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun getCameraCharacteristics2(
        s: String,
    ): CameraCharacteristics {
        // Requires kind 26. The checked platform exception is rethrown as its compat wrapper so
        // callers handle one type.
        val cameraManager = primary as CameraManager
        try {
            return cameraManager.getCameraCharacteristics(s)
        } catch (ex: CameraAccessException) {
            throw CameraAccessExceptionCompat(ex)
        }
    }

    /**
     * Failure callback for a session configuration future. A closed surface only notifies the
     * owning session config's error listener. A cancellation is only logged. Anything else can put
     * the camera into an error state and drops the current capture session.
     */
    override fun onConfigureFailed(e: Throwable) {
        // secondary is the camera and primary is the capture session whose configuration failed.
        val isClosed = e is DeferrableSurface.SurfaceClosedException
        var config: SessionSettings? = null
        if (isClosed) {
            val camera = secondary as CameraDeviceImpl
            val surface = (e as DeferrableSurface.SurfaceClosedException).a
            // Picks the first attached session config that uses the closed surface. If none does,
            // nothing else happens.
            for (candidate in camera.attachState.attachedSessionConfigs() as Collection<SessionSettings>) {
                if (candidate.surfaces().contains(surface)) {
                    config = candidate
                    break
                }
            }
            if (config != null) {
                val camera1 = secondary as CameraDeviceImpl
                val executor = d_2.n()
                val listener = config.errorListener
                // Without an error listener the closed surface is ignored. With one, the notice
                // runs on the executor returned by d_2.n() instead of on this thread.
                if (listener != null) {
                    camera1.debugLog("Posting surface closed", Throwable())
                    executor.execute(SurfaceClosedNotice(20, listener, config))
                    return
                }
            }
            return
        }
        // Cancellation is an expected outcome, so it neither changes state nor resets the session.
        if (e is CancellationException) {
            (secondary as CameraDeviceImpl).debugLog("Unable to configure camera cancelled", null)
            return
        }
        // Only internal state 10 moves to the error state; the third argument true is passed
        // through to setStateWithError.
        if ((secondary as CameraDeviceImpl).internalState == 10) {
            (secondary as CameraDeviceImpl).setStateWithError(10, CameraStateError(4, e), true)
        }
        CameraLog.errorWithCause("Camera2CameraImpl", "Unable to configure camera " + (secondary as CameraDeviceImpl), e)
        val camera = secondary as CameraDeviceImpl
        // Resets only when the failed session is still current. A newer session created in the
        // meantime is left alone.
        if (camera.captureSession === primary as CaptureSessionRef?) {
            camera.resetCaptureSession()
        }
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun getPhysicalCameraIds(): Set<Any?> = Collections.emptySet()

    /**
     * Requires kind 11 and reads the state's current value on each call, so it reflects later
     * updates to the state.
     */
    fun getLayoutPolicy(): LayoutPolicy = (secondary as StateValue<*>).value as LayoutPolicy

    /**
     * Shared by every annotation override below; each one delegates to SharedHelper with the
     * caller's name resolver.
     */
    fun deserializeAnnotation(proto: AnnotationProto, nameResolver: ProtoNameResolver): AnnotationDescriptorRef {
        return (secondary as SharedHelper).deserializeAnnotation(proto, nameResolver)
    }

    /**
     * Routes one analytics message. Messages without a "name" extra are dropped after logging.
     */
    fun onAnalyticsMessage(id: Int, extras: Bundle) {
        val message = "Analytics listener received message. ID: $id, Extras: $extras"
        // Level 2 is Log.VERBOSE, so the full message is built every time but printed only when
        // verbose logging is enabled.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val name = extras.getString("name")
        if (name != null) {
            var params = extras.getBundle("params")
            // Absent params are replaced by an empty Bundle, so the origin check below reads null
            // and the event goes to the breadcrumb receiver.
            if (params == null) {
                params = Bundle()
            }
            // Events whose "_o" origin is "clx" go to the SchedulingQueue in primary, and all
            // others go to the BreadcrumbReceiver in secondary. A null receiver drops the event.
            val receiver: AnalyticsEventReceiver? =
                if ("clx" == params.getString("_o")) primary as SchedulingQueue? else secondary as BreadcrumbReceiver?
            receiver?.onEvent(params, name)
        }
    }

    /**
     * Reports a font load result by posting a task on the E_2 executor in secondary instead of
     * calling the callback directly.
     */
    fun onTypefaceResult(result: TypefaceResult) {
        val executor = secondary as E_2
        val callback = primary as com.google.gson.internal.f_2
        val reason = result.failureReason
        // A failureReason of 0 means success and carries the typeface. Any other value is passed
        // unchanged to the failure task.
        if (reason == 0) {
            val typeface = result.typeface
            executor.execute(TypefaceReadyTask(22, callback, typeface))
            return
        }
        executor.execute(TypefaceFailureTask(callback, reason, 4))
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun openCamera2(
        s: String,
        e: Executor,
        cb: CameraDevice.StateCallback,
    ) {
        // ExecutorStateCallback wraps the caller's callback together with the caller's executor.
        // The platform posts on the registry's handler.
        val callback = ExecutorStateCallback(e, cb)
        val registry = secondary as CameraCallbackRegistry
        val cameraManager = primary as CameraManager
        try {
            cameraManager.openCamera(s, callback, registry.handler)
        } catch (ex: CameraAccessException) {
            throw CameraAccessExceptionCompat(ex)
        }
    }

    /**
     * Registers with CameraManager through a wrapper that delivers on the given executor. The
     * wrapper is kept per callback so that unregisterAvailabilityCallback2 can find it.
     */
    fun registerAvailabilityCallback2(e: Executor?, cb: CameraManager.AvailabilityCallback?) {
        // Checked before touching the registry, so a null executor leaves no half-registered
        // wrapper.
        if (e == null) throw IllegalArgumentException("executor was null")
        val registry = secondary as CameraCallbackRegistry
        // Creating the wrapper under the map lock ensures that registering the same callback twice
        // reuses one wrapper instead of adding a second.
        val wrapper = synchronized(registry.callbacks) {
            var existing = registry.callbacks.get(cb) as AvailabilityCallbackWrapper?
            if (existing == null) {
                existing = AvailabilityCallbackWrapper(e, cb)
                registry.callbacks.put(cb, existing)
            }
            existing
        }
        val cameraManager = primary as CameraManager
        cameraManager.registerAvailabilityCallback(wrapper, registry.handler)
    }

    /**
     * Removes every reference held by targetId from both sets and returns the keys removed. With
     * references (k1,3),(k2,3),(k1,4), calling it with 3 returns {k1,k2} and leaves only (k1,4).
     */
    fun removeReferencesForId(targetId: Int): SortedKeySet<DocumentKeyRef> {
        // The empty key combined with targetId is the start point of that target's run in the
        // target-ordered set.
        val start = KeyReference(DocumentKeyRef.empty(), targetId)
        val iterator = (secondary as SortedKeySet<KeyReference>).iteratorFrom(start)
        var removed: SortedKeySet<DocumentKeyRef> = DocumentKeyRef.EMPTY_KEY_SET
        // Stops at the first reference with a different target id. This relies on secondary
        // keeping all of one target's references together from the start point.
        while (iterator.source.hasNext()) {
            val reference = iterator.next() as KeyReference
            if (reference.targetId != targetId) {
                break
            }
            removed = removed.insert(reference.key)
            // Both sets are replaced by the values remove returns. The loop keeps walking the
            // iterator taken before the first removal.
            primary = (primary as SortedKeySet<KeyReference>).remove(reference)
            secondary = (secondary as SortedKeySet<KeyReference>).remove(reference)
        }
        return removed
    }

    /**
     * Loads or creates the timestamp for key and caches it in the memory map. The first call
     * stores the current time. Later calls read the stored value back, and an unreadable or null
     * value becomes 0.
     */
    @Synchronized
    fun recordTimestamp(key: String) {
        var timestamp = System.currentTimeMillis()
        val tsKey = buildStorageKey(key)
        val prefs = primary as SharedPreferences
        // The stored value is written only once, so repeated calls keep the first time recorded.
        if (!prefs.contains(tsKey)) {
            val editor: SharedPreferences.Editor = prefs.edit()
            editor.putString(buildStorageKey(key), timestamp.toString())
            editor.commit()
        } else {
            val stored = prefs.getString(buildStorageKey(key), null)
            // A stored "abc" fails toLong and yields 0L. A stored "1700" yields 1700L.
            timestamp = if (stored != null) {
                try {
                    stored.toLong()
                } catch (ex: NumberFormatException) {
                    0L
                }
            } else {
                0L
            }
        }
        (secondary as f_2<String, Long>).put(key, timestamp)
    }

    /**
     * Requires kind 8. Starts the timer, builds the file name on the calling thread, then writes
     * and reports on Dispatchers.IO, tied to the activity's lifecycle scope.
     */
    fun startBackup(controller: BackupController, target: BackupTarget, uri: Uri?) {
        // The "backup" event must already be pending for start time to be recorded.
        // reportBackupResult later removes it and computes the elapsed time.
        val event = EventTimer.pendingEvents.get("backup") as TimedEvent?
        if (event != null) {
            event.startTime = System.currentTimeMillis()
        }
        // The name is computed once here and reported later. It is not written into the archive.
        val outputName = createBackupFileName()
        val activity = primary as FragmentActivity
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Writes the archive into the chosen document, then reports its name and size
            if (uri == null) return@launch
            val resolver = activity.contentResolver
            // A null uri or an unopenable stream ends the job with no report and no UI message.
            val stream = resolver.openOutputStream(uri) ?: return@launch
            // use closes the stream before the size query below, so the descriptor sees the
            // finished file.
            stream.use { writeBackup(this@MultiPurposeHandler, it, target, controller) }
            // The size falls back to 0 when no descriptor is returned.
            val size = resolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: 0L
            reportBackupResult(this@MultiPurposeHandler, controller, outputName, size)
        }
    }

    /**
     * Builds m up from the root view down to this view. The parent is applied first, then this
     * view's scroll offset and position, then its own matrix. primary is reused scratch, so calls
     * on one instance must not overlap.
     */
    fun computeViewTransform(view: View, m: FloatArray) {
        val marr = primary as FloatArray
        val p: ViewParent? = view.parent
        // Any View parent recurses first. The topmost view uses its window location instead of
        // left and top.
        if (p is View) {
            computeViewTransform(p, m)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.reset(marr)
            MatrixOps.translate(marr, scrollX, scrollY)
            MatrixMath.preTransform(m, marr)
            val left = view.left.toFloat()
            val top = view.top.toFloat()
            MatrixOps.reset(marr)
            MatrixOps.translate(marr, left, top)
            MatrixMath.preTransform(m, marr)
        } else {
            // For example, a root with location (0,100) and scroll (0,0) adds the translations
            // (0,0) and then (0,100). A child with left 10, top 20 and scrollY 5 then adds (0,-5)
            // and (10,20).
            val carr = secondary as IntArray
            // Writes the x and y window coordinates into carr[0] and carr[1].
            view.getLocationInWindow(carr)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.reset(marr)
            MatrixOps.translate(marr, scrollX, scrollY)
            MatrixMath.preTransform(m, marr)
            val windowX = carr[0].toFloat()
            val windowY = carr[1].toFloat()
            MatrixOps.reset(marr)
            MatrixOps.translate(marr, windowX, windowY)
            MatrixMath.preTransform(m, marr)
        }
        // Rotation or scale set on the view is applied after its translations. An identity matrix
        // is skipped to save a multiply.
        val vm = view.matrix
        if (!vm.isIdentity) {
            AndroidMatrixCopy.copyFrom(vm, marr)
            MatrixMath.preTransform(m, marr)
        }
    }

    /**
     * Removes the stored wrapper for cb and disables it before unregistering from CameraManager.
     */
    fun unregisterAvailabilityCallback2(cb: CameraManager.AvailabilityCallback?) {
        val wrapper: AvailabilityCallbackWrapper?
        if (cb != null) {
            val registry = secondary as CameraCallbackRegistry
            wrapper = synchronized(registry.callbacks) {
                registry.callbacks.remove(cb) as AvailabilityCallbackWrapper?
            }
        } else {
            wrapper = null
        }
        if (wrapper != null) {
            // The flag is set under the wrapper's lock, so it is never set halfway through another
            // operation holding that lock.
            synchronized(wrapper.lock) {
                wrapper.disabled = true
            }
        }
        val cameraManager = primary as CameraManager
        cameraManager.unregisterAvailabilityCallback(wrapper)
    }

    /**
     * Maps an internal camera state and optional error to a public state, and posts it only when
     * it differs from the current value.
     */
    fun updateState(state: InternalCameraState, error: CameraStateError?) {
        val newState: PublicCameraState
        // An error with code 8 overrides every internal state and yields public state 5.
        if (error != null && error.code == 8) {
            newState = PublicCameraState(5, error)
        } else {
            // Example: ordinal 1 or 4 gives state 4 with the error, and ordinal 6 or 7 gives state
            // 3. An ordinal outside 0 to 7 throws.
            newState = when (state.ordinal) {
                0, 2 -> PublicCameraState(5, error)
                1, 4 -> PublicCameraState(4, error)
                3 -> {
                    val registry = primary as CameraRegistry
                    // Another camera still closing means this one is already opening
                    val anyClosing = synchronized(registry.lock) {
                        registry.cameraStates.entries.any {
                            (it.value as CameraRegistration).state == InternalCameraState.CLOSING
                        }
                    }
                    if (anyClosing) PublicCameraState(2, null) else PublicCameraState(1, null)
                }
                5 -> PublicCameraState(2, error)
                6, 7 -> PublicCameraState(3, error)
                else -> throw IllegalStateException("Unknown internal camera state: $state")
            }
        }
        CameraLog.debug("CameraStateMachine", "New public camera state $newState from $state and $error")
        val states = secondary as MutableLiveData<PublicCameraState>
        // Objects.equals keeps repeated identical states from producing extra LiveData events. The
        // initial null value counts as different.
        if (!Objects.equals(states.value, newState)) {
            CameraLog.debug("CameraStateMachine", "Publishing new public camera state $newState")
            states.postValue(newState)
        }
    }

    /**
     * Writes extension fields with numbers below end, in iterator order, and leaves the first
     * unwritten entry in secondary so a later call with a higher end resumes there. With fields 2,
     * 5 and 9, writeUntil(6) writes 2 and 5 and stops on 9.
     */
    fun writeUntil(end: Int, output: CodedOutput) {
        val iterator = primary as Iterator<*>
        while (true) {
            val entry = secondary as Map.Entry<*, *>?
            if (entry == null || (entry.key as ExtensionDescriptorRef).number >= end) {
                return
            }
            val descriptor = (secondary as Map.Entry<*, *>).key as ExtensionDescriptorRef
            val value = (secondary as Map.Entry<*, *>).value
            val type = descriptor.type
            val number = descriptor.number
            // Repeated fields are written one tag per element, so repeated values are never
            // packed.
            if (descriptor.isRepeated) {
                for (element in value as List<*>) {
                    if (type == ProtoFieldType.GROUP) {
                        val message = element as ProtoMessage
                        // Wire type 3 is the protobuf start-group tag and 4 the end-group tag, so
                        // a group is wrapped in a matching pair using the same field number.
                        output.writeTag(number, 3)
                        message.writeTo(output)
                        output.writeTag(number, 4)
                        continue
                    }
                    output.writeTag(number, type.wireType)
                    ProtoFieldSet.writeElementNoTag(output, type, element)
                }
            } else if (type == ProtoFieldType.GROUP) {
                val message = value as ProtoMessage
                output.writeTag(number, 3)
                message.writeTo(output)
                output.writeTag(number, 4)
            } else {
                output.writeTag(number, type.wireType)
                ProtoFieldSet.writeElementNoTag(output, type, value)
            }
            // Advancing happens only after the entry is fully written. Setting secondary to null
            // ends this call and every later one.
            secondary = if (iterator.hasNext()) iterator.next() as Map.Entry<*, *> else null
        }
    }

    /**
     * Kind for capture results: primary holds the tag bundle and secondary the platform
     * CaptureResult.
     */
    override fun getCaptureConfig(): CaptureTagBundle = primary as CaptureTagBundle

    override fun getFlashState(): Int {
        val cr = secondary as CaptureResult
        // When the device reports no flash state, the result is 1, the same as an unrecognized
        // value.
        val flashState = cr.get(CaptureResult.FLASH_STATE) ?: return 1
        // Platform values 0 and 1 (unavailable, charging) map to 2, 2 (ready) maps to 3, and 3 and
        // 4 (fired, partial) map to 4.
        return when (flashState) {
            0, 1 -> 2
            2 -> 3
            3, 4 -> 4
            else -> {
                CameraLog.error("C2CameraCaptureResult", "Undefined flash state: $flashState")
                1
            }
        }
    }

    /**
     * Returns -1 when the result carries no sensor timestamp.
     */
    override fun getTimestamp(): Long = (secondary as CaptureResult).get(CaptureResult.SENSOR_TIMESTAMP) ?: -1L

    override fun getPropertyFieldAnnotations(container: ProtoContainerRef, proto: PropertyProto): List<AnnotationDescriptorRef> {
        return emptyList<AnnotationProto>().map { deserializeAnnotation(it, container.nameResolver as ProtoNameResolver) }
    }

    /**
     * These loaders read a list-valued extension from the proto, keyed by the protocol in primary.
     * An absent extension gives an empty list.
     */
    override fun getEntryAnnotations(container: ProtoContainerRef, proto: EntryProto): List<AnnotationDescriptorRef> {
        val list = proto.getExtension((primary as SerializerProtocol).entryAnnotation) as List<AnnotationProto>?
        return (list ?: emptyList()).map { deserializeAnnotation(it, container.nameResolver as ProtoNameResolver) }
    }

    override fun getAfState(): AutoFocusState {
        // Platform passive and active scan (1 and 3) both count as scanning. Focused and unfocused
        // are kept separate for locked and passive states.
        val afState = (secondary as CaptureResult).get(CaptureResult.CONTROL_AF_STATE) ?: return AutoFocusState.UNKNOWN
        return when (afState) {
            0 -> AutoFocusState.INACTIVE
            1, 3 -> AutoFocusState.SCANNING
            2 -> AutoFocusState.PASSIVE_FOCUSED
            4 -> AutoFocusState.LOCKED_FOCUSED
            5 -> AutoFocusState.LOCKED_NOT_FOCUSED
            6 -> AutoFocusState.PASSIVE_NOT_FOCUSED
            else -> {
                CameraLog.error("C2CameraCaptureResult", "Undefined af state: $afState")
                AutoFocusState.UNKNOWN
            }
        }
    }

    /**
     * Ignores callableProto, kind and parameterIndex; only the parameter proto's extension is
     * read.
     */
    override fun getCallableList(
        container: ProtoContainerRef,
        callableProto: ProtoMessage,
        kind: Int,
        parameterIndex: Int,
        proto: ParameterProto,
    ): List<AnnotationDescriptorRef> {
        val list = proto.getExtension((primary as SerializerProtocol).parameterAnnotation) as List<AnnotationProto>?
        return (list ?: emptyList()).map { deserializeAnnotation(it, container.nameResolver as ProtoNameResolver) }
    }

    /**
     * Chooses the extension by message type. Constructors and functions have one each; properties
     * use kind to pick the property, getter or setter extension.
     */
    override fun getPropertyList(container: ProtoContainerRef, proto: ProtoMessage, kind: Int): List<AnnotationDescriptorRef> {
        val protocol = primary as SerializerProtocol
        val list: List<AnnotationProto>? = when (proto) {
            is ConstructorProto -> proto.getExtension(protocol.constructorAnnotation) as List<AnnotationProto>?
            is FunctionProto -> proto.getExtension(protocol.functionAnnotation) as List<AnnotationProto>?
            else -> {
                if (proto !is PropertyProto) {
                    throw IllegalStateException("Unknown message: $proto")
                }
                // Ordinals 1, 2 and 3 select the property, getter and setter extensions. Any other
                // ordinal throws for a property proto.
                when (KindOrdinals.ordinalOf(kind)) {
                    1 -> proto.getExtension(protocol.propertyAnnotation) as List<AnnotationProto>?
                    2 -> proto.getExtension(protocol.propertyGetterAnnotation) as List<AnnotationProto>?
                    3 -> proto.getExtension(protocol.propertySetterAnnotation) as List<AnnotationProto>?
                    else -> throw IllegalStateException("Unsupported callable kind with property proto")
                }
            }
        }
        return (list ?: emptyList()).map { deserializeAnnotation(it, container.nameResolver as ProtoNameResolver) }
    }

    /**
     * Platform states 0 to 3 map one to one, and any other value logs and becomes UNKNOWN.
     */
    override fun getAwbState(): WhiteBalanceState {
        val awbState = (secondary as CaptureResult).get(CaptureResult.CONTROL_AWB_STATE) ?: return WhiteBalanceState.UNKNOWN
        return when (awbState) {
            0 -> WhiteBalanceState.INACTIVE
            1 -> WhiteBalanceState.METERING
            2 -> WhiteBalanceState.CONVERGED
            3 -> WhiteBalanceState.LOCKED
            else -> {
                CameraLog.error("C2CameraCaptureResult", "Undefined awb state: $awbState")
                WhiteBalanceState.UNKNOWN
            }
        }
    }

    /**
     * Returns null when the property has no compile-time value extension. Otherwise SharedHelper
     * converts the stored value to the expected type.
     */
    override fun loadValue(container: ProtoContainerRef, proto: PropertyProto, expectedType: ExpectedType): Any? {
        val value = ProtoExtensions.extensionOrNull(proto, (primary as SerializerProtocol).compileTimeValue) as AnnotationValueProto?
            ?: return null
        return (secondary as SharedHelper).resolveConstant(expectedType, value, container.nameResolver as ProtoNameResolver)
    }

    /**
     * Trims the slot ids so that at most seven per content type remain. The counts map is cleared
     * first, so each call judges only its own slots.
     */
    override fun retainSlots(slotIds: U_2<Any?>) {
        val counts = secondary as LinkedHashMap<Any?, Int>
        counts.clear()
        val iterator = slotIds.iterator()
        while (true) {
            val slots = iterator as SlotIdIterator
            if (!slots.hasNext()) {
                return
            }
            // Example: with nine slots of type A, the first seven raise A's count to 7, and the
            // eighth and ninth are removed.
            val slotId = slots.next()
            val type = (primary as ContentTypeProvider).contentTypeOf(slotId)
            // A type not yet seen starts at 0.
            val count = counts[type] ?: 0
            // At most seven slots of one content type are kept for reuse
            if (count == 7) {
                slots.remove()
                continue
            }
            counts[type] = count + 1
        }
    }

    /**
     * Checks that the proto and kind are supported before building the result. Function protos
     * skip the kind check; property protos accept only ordinals 1 to 3.
     */
    override fun getReceiverAnnotations(container: ProtoContainerRef, proto: ProtoMessage, kind: Int): List<AnnotationDescriptorRef> {
        if (proto !is FunctionProto) {
            if (proto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $proto")
            }
            // The error text names the raw kind value, not the ordinal: 1 to 4 get names and any
            // other value prints "null".
            val ordinal = KindOrdinals.ordinalOf(kind)
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: " + when (kind) {
                        1 -> "FUNCTION"
                        2 -> "PROPERTY"
                        3 -> "PROPERTY_GETTER"
                        4 -> "PROPERTY_SETTER"
                        else -> "null"
                    }
                )
            }
        }
        return emptyList<AnnotationProto>().map { deserializeAnnotation(it, container.nameResolver as ProtoNameResolver) }
    }

    override fun getTypeAnnotationList(proto: TypeProto, nameResolver: ProtoNameResolver): ArrayList<AnnotationDescriptorRef> {
        val list = proto.getExtension((primary as SerializerProtocol).typeAnnotation) as List<AnnotationProto>?
        return (list ?: emptyList()).mapTo(ArrayList()) { deserializeAnnotation(it, nameResolver) }
    }

    /**
     * Platform AE values 1 (searching) and 5 (precapture) both map to SEARCHING.
     */
    override fun getAeState(): AutoExposureState {
        val aeState = (secondary as CaptureResult).get(CaptureResult.CONTROL_AE_STATE) ?: return AutoExposureState.UNKNOWN
        return when (aeState) {
            0 -> AutoExposureState.INACTIVE
            1, 5 -> AutoExposureState.SEARCHING
            2 -> AutoExposureState.CONVERGED
            3 -> AutoExposureState.LOCKED
            4 -> AutoExposureState.FLASH_REQUIRED
            else -> {
                CameraLog.error("C2CameraCaptureResult", "Undefined ae state: $aeState")
                AutoExposureState.UNKNOWN
            }
        }
    }

    override fun getTypeParameterAnnotationList(
        proto: TypeParameterProto,
        nameResolver: ProtoNameResolver,
    ): ArrayList<AnnotationDescriptorRef> {
        val list = proto.getExtension((primary as SerializerProtocol).typeParameterAnnotation) as List<AnnotationProto>?
        return (list ?: emptyList()).mapTo(ArrayList()) { deserializeAnnotation(it, nameResolver) }
    }

    /**
     * Success callback for the same future as onConfigureFailed. It advances the camera from
     * internal state 10 to 11 only when the session tracker reports code 2; otherwise nothing
     * changes.
     */
    override fun onSuccess(result: Void?) {
        val camera = secondary as CameraDeviceImpl
        if (camera.sessionTracker.stateCode() == 2 && camera.internalState == 10) {
            camera.setState(11)
        }
    }

    override fun getCaptureResult(): CaptureResult = secondary as CaptureResult

    /**
     * Two slots count as the same key when they have the same content type, so reuse may match any
     * slot of that type.
     */
    override fun isSameKey(aIn: Any?, b: Any?): Boolean {
        val provider = primary as ContentTypeProvider
        return provider.contentTypeOf(aIn) == provider.contentTypeOf(b)
    }

    /**
     * Entry point for window matrices: resets m so the recursive walk starts clean, whatever m
     * held before.
     */
    override fun transformMatrix(view: View, m: FloatArray) {
        MatrixOps.reset(m)
        computeViewTransform(view, m)
    }

    /**
     * Returns no value for the property, whatever arguments it gets.
     */
    override fun loadEmpty(container: ProtoContainerRef, proto: PropertyProto, expectedType: ExpectedType): Any? = null

    /**
     * Requires primary to be a SchedulingQueue and schedules one backfill task after the
     * configured initial delay.
     */
    override fun start() {
        val delay = BackfillSettings.INITIAL_DELAY_MS
        val queue = primary as SchedulingQueue
        val task = com.dordavel.com.google.android.exoplayer2.source.ads.a_2(this, 16)
        queue.enqueueAfterDelay(TimerKind.INDEX_BACKFILL, delay, task)
    }

    override fun getPropertyDelegateAnnotations(container: ProtoContainerRef, proto: PropertyProto): List<AnnotationDescriptorRef> {
        return emptyList<AnnotationProto>().map { deserializeAnnotation(it, container.nameResolver as ProtoNameResolver) }
    }

    /**
     * Continuation whose behaviour depends on kind. Kind 19 turns a site-key response into a
     * reCAPTCHA client task. Every other kind drops a pending request entry and passes the task
     * through.
     */
    @Throws(ApiException::class, RecaptchaException::class)
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            19 -> {
                val cache = secondary as SiteKeyCache
                val tenant = primary as String
                val result: Task<RecaptchaTasksClient>
                // A failed task becomes a failed result whose message is the original exception's
                // message. Both checks throw if the exception or message is null.
                if (!task.isSuccessful) {
                    val exception = task.exception
                    Preconditions.checkNotNull(exception)
                    val message = exception!!.message
                    Preconditions.checkNotNull(message)
                    result = Tasks.forException(zzbu(message))
                } else {
                    // primary holds the tenant name used in messages and as the cache key.
                    // secondary holds the cache that receives the config and client.
                    val response = task.result as zzafj
                    val siteKeyPath = response.zza()
                    if (zzah.zzc(siteKeyPath)) {
                        result = Tasks.forException(zzbu("No Recaptcha Enterprise siteKey configured for tenant/project $tenant"))
                    } else {
                        // The site key path is split on '/' and must have exactly four parts. For
                        // "a/b/c/d" the key is "d"; a path with three or five parts fails.
                        val parts: List<String> = zzac.zza('/').zza(siteKeyPath as CharSequence)
                        val siteKey: String? = if (parts.size != 4) null else parts[3]
                        if (TextUtils.isEmpty(siteKey)) {
                            result = Tasks.forException(Exception("Invalid siteKey format $siteKeyPath"))
                        } else {
                            if (Log.isLoggable("RecaptchaHandler", 4)) {
                                Log.i("RecaptchaHandler", "Successfully obtained site key for tenant $tenant")
                            }
                            // The config is cached only once a usable key is found, so failed
                            // responses leave the previous config in place.
                            cache.config = response
                            val app = cache.app as AppInstance
                            app.checkNotDeleted()
                            val application = app.context as Application
                            // The client task is stored per tenant before it completes, so later
                            // lookups receive the same pending task.
                            result = Recaptcha.getTasksClient(application, siteKey!!)
                            (cache.clients as HashMap<String, Task<RecaptchaTasksClient>>).put(tenant, result)
                        }
                    }
                }
                return result
            }
            else -> {
                // The pending request entry keyed by the pair is removed under the helper's lock,
                // and the incoming task is returned unchanged.
                val helper = primary as SharedHelper
                val key = secondary as Pair<*, *>
                synchronized(helper) {
                    (helper.pendingRequests as f_2<Any?, Any?>).remove(key)
                    return task
                }
            }
        }
    }

    /**
     * Only kind 18 has its own text; other kinds use the default Object format.
     */
    override fun toString(): String {
        return when (kind) {
            18 -> "Bounds{lower=" + (primary as InsetValues) + " upper=" + (secondary as InsetValues) + "}"
            else -> super.toString()
        }
    }

    override fun getExtensionList(container: ClassProtoContainer): ArrayList<AnnotationDescriptorRef> {
        val list = container.classProto.getExtension((primary as SerializerProtocol).classAnnotation) as List<AnnotationProto>?
        return (list ?: emptyList()).mapTo(ArrayList()) {
            deserializeAnnotation(it, container.nameResolver as ProtoNameResolver)
        }
    }

    /**
     * Tells whether any reference in primary has this key. It starts at (key, 0) and checks only
     * the first entry at or after it, so target id 0 must sort at or before every other target for
     * the same key.
     */
    fun containsKey(key: DocumentKeyRef): Boolean {
        val start = KeyReference(key, 0)
        val iterator = (primary as SortedKeySet<KeyReference>).iteratorFrom(start)
        if (!iterator.source.hasNext()) {
            return false
        }
        // If the next entry belongs to another key, the key has no references.
        return (iterator.next() as KeyReference).key == key
    }

    companion object {
        /**
         * Walks the layout tree depth-first from node, calling onPositioned on each position-aware
         * modifier node of a settled, placed node. Then it clears the dispatch flag and recurses
         * into the children.
         */
        @JvmStatic
        fun dispatchPositionUpdates(node: UiNode) {
            // A node with placeOrder 0 or less is skipped together with its whole subtree, and its
            // flag is left set.
            if (node.placeOrder > 0) {
                val state = node.layoutDelegate.layoutState
                // Callbacks fire only when the node is idle, has no pending measure or layout, is
                // active and placed. The flag is cleared and children visited even if these checks
                // fail.
                if (state == NodeLayoutState.Idle && !node.isMeasurePending() && !node.isLayoutPending() &&
                    !node.isDeactivated && node.isPlaced()
                ) {
                    var current = node.nodeChain.head as ModifierNodeRef?
                    if ((current!!.childKindSet and 0x100) != 0) {
                        while (current != null) {
                            // Only chain entries that carry bit 0x100 themselves are searched; the
                            // walk continues below the rest.
                            if ((current.kindSet and 0x100) != 0) {
                                var candidate: ModifierNodeRef? = current
                                var stack: NodeVector<ModifierNodeRef?>? = null
                                // Depth-first search through delegates. A single matching delegate
                                // is followed in place; two or more are pushed onto a stack that
                                // is created on first use.
                                while (candidate != null) {
                                    if (candidate is PositionAwareNode) {
                                        candidate.onPositioned(NodeUtils.requireCoordinator(candidate, 256))
                                    } else if ((candidate.kindSet and 0x100) != 0 && candidate is DelegatingModifierNode) {
                                        var delegate = candidate.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x100) != 0) {
                                                count++
                                                if (count == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = NodeVector(arrayOfNulls<ModifierNodeRef>(16))
                                                    }
                                                    if (candidate != null) {
                                                        stack.add(candidate)
                                                        candidate = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // Exactly one match means candidate already points at it,
                                        // so the loop continues without touching the stack.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // Zero or several matches fall through to the next pending
                                    // node; a null or empty stack returns null and ends the
                                    // search.
                                    candidate = NodeUtils.pop(stack)
                                }
                            }
                            // Stops once nothing below has the bit, so the rest of the chain is
                            // not visited.
                            if ((current.childKindSet and 0x100) == 0) {
                                break
                            }
                            current = current.child
                        }
                    }
                }
                // Set before the children are visited, so each child clears only its own flag.
                node.needsPositionDispatch = false
                val children = node.children()
                val content = children.content
                val size = children.size
                for (index in 0 until size) {
                    dispatchPositionUpdates(content[index] as UiNode)
                }
            }
        }

        /**
         * Returns the first non-loopback IPv4 address, one with a 4-byte address, on an interface
         * whose name contains "wlan". Interfaces are visited in the order NetworkInterface lists
         * them.
         */
        @JvmStatic
        fun getWifiApIpAddress(): String {
            try {
                val en: Enumeration<NetworkInterface?> = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf = en.nextElement()
                    // Interfaces with other names, such as mobile data, are skipped even when they
                    // have addresses.
                    if (!intf!!.name.contains("wlan")) {
                        continue
                    }
                    val enumIpAddr = intf.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress = enumIpAddr.nextElement()
                        if (!inetAddress!!.isLoopbackAddress && inetAddress.address.size == 4) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            } catch (ex: SocketException) {
                // Falls through to the failure below
            }

            // Thrown both when no interface qualifies and when listing interfaces failed, so
            // callers cannot tell the two apart.
            throw RuntimeException("Unable to get Wi-Fi AP IP address")
        }

        /**
         * Calls the WifiManager method by reflection. Any exception, including a method that does
         * not exist on this device, is reported as false.
         */
        @JvmStatic
        fun isWifiApEnabled(activity: CompatActivity): Boolean {
            try {
                val wifiManager: WifiManager =
                    activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

                val method: Method =
                    wifiManager.javaClass.getMethod("isWifiApEnabled") // getting the method 'isWifiApEnabled'
                return method.invoke(wifiManager) as Boolean

            } catch (exception: Exception) {
                return false
            }
        }

        /**
         * Writes one complete entry. The caller must not have another entry open, because
         * putNextEntry closes the previous one.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeZipEntry(stream: ZipOutputStream, name: String?, bytes: ByteArray, time: Long) {
            val entry = ZipEntry(name)
            // Stores the given time as the entry's modification time, so archive dates follow the
            // source file and not the backup moment.
            entry.time = time
            stream.putNextEntry(entry)
            stream.write(bytes)
            stream.flush()
        }

        /**
         * Posts the result notice after one second on the main thread, then closes the "backup"
         * timing event and logs its statistics if the payload is BackupStats.
         */
        @JvmStatic
        fun reportBackupResult(handler: MultiPurposeHandler, controller: BackupController, outputName: String, fileSize: Long) {
            val activity = controller as BackupActivity
            Handler(Looper.getMainLooper()).postDelayed(BackupResultNotice(activity, outputName, fileSize), 1000L)
            // Removing the event ends the timing started in startBackup; a second report for the
            // same backup finds nothing.
            val event = EventTimer.pendingEvents.remove("backup") as TimedEvent?
            if (event != null) {
                event.endTime = System.currentTimeMillis()
            }
            val stats = event?.payload as? BackupStats
            if (stats != null) {
                // Example: start 1000 and end 4500 give an elapsed time of 3500 ms.
                stats.elapsedTime = event!!.endTime - event.startTime
                val bundle = Bundle()
                bundle.putInt("page_count", stats.pageCount)
                bundle.putInt("folder_count", stats.folderCount)
                bundle.putLong("file_size", stats.fileSize)
                bundle.putLong("storage_left", stats.storageLeft)
                bundle.putLong("elapsed_time", stats.elapsedTime)
                EventTimer.logEvent(bundle, "backup")
            }
        }

        /**
         * Builds a database model from the target's pages and books and stores it in
         * handler.secondary. It then streams each page's data into a zip, drops pages that could
         * not be read, rewrites folder covers to archive paths, and finishes with database.json.
         */
        @JvmStatic
        fun writeBackup(handler: MultiPurposeHandler, stream: OutputStream, target: BackupTarget, controller: BackupController) {
            // Reads the model back from secondary each time, so it sees the DatabaseProxy stored
            // below.
            fun database(): DatabaseProxy = handler.secondary as DatabaseProxy?
                ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")

            val pageEntities = target.pages.map { it.value as Page }
            val bookEntities = target.books.map { it.value as BookEntity }
            // Each page's processing states are reduced to booleans. The path field starts empty
            // and is filled in only for pages that get written.
            val pageProxies = pageEntities.map { page ->
                PageProxy(
                    PageFiles.fileName(page), PageFiles.folderId(page).toString(), page.pageNo.toInt(),
                    page.date, page.briderioState == BriderioState.Processed,
                    page.enhanceState == EnhanceState.ENHANCED, page.fingerState == FingerState.REMOVED,
                    "", page, page.handwritingRemovalState == HandwritingRemovalState.DONE,
                    page.pptpState == PptpState.DONE
                )
            }
            val folderProxies = bookEntities.map { book ->
                FolderProxy(book.id.toString(), book.title, book.date, -1, book.cover, book)
            }
            // A user id that was never stored is written as an empty string.
            val userId: String = AppPreferences.get().getString("KEY_USER_ID", "")!!
            val product: String = Build.PRODUCT
            // The metadata timestamp is taken once, before any page is written.
            val meta = Meta("1.15.6.260506.c8d88a7c2", "android", userId, product, System.currentTimeMillis())
            // Replaces whatever secondary held, so this handler must be dedicated to the backup
            // while it runs.
            handler.secondary = DatabaseProxy(meta, folderProxies, pageProxies)
            // Level 0 turns off compression, since page images are stored as they are.
            ZipOutputStream(stream).use { zip ->
                zip.setLevel(0)
                val storedPages: List<PageProxy> = database().pages ?: emptyList()
                val total = storedPages.size.toFloat()
                val skipped = ArrayList<PageProxy>()
                // Pages are written in list order, and progress is reported after each one that
                // succeeds.
                storedPages.forEachIndexed { index, proxy ->
                    val done = index + 1
                    try {
                        // A page whose data reader returns null is skipped silently, without any
                        // error shown.
                        val file = PageFiles.imageFile(proxy.page)
                        val data = PageDataReader.read(file)
                        if (data == null) {
                            skipped.add(proxy)
                            return@forEachIndexed
                        }
                        // The archive path is "./data/<folderId>/<fileName>". The OCR and
                        // annotation entries add ".ocr" and ".ann" to the same path.
                        proxy.dataPath = arrayOf("./data", proxy.folderId, PageFiles.fileName(proxy.page)).joinToString("/")
                        writeZipEntry(zip, proxy.dataPath, data.image, file.lastModified())
                        val ocr = data.ocr
                        if (ocr != null) {
                            writeZipEntry(zip, proxy.dataPath + ".ocr", ocr, file.lastModified())
                        }
                        val annotation = data.annotation
                        if (annotation != null) {
                            writeZipEntry(zip, proxy.dataPath + ".ann", annotation, file.lastModified())
                        }
                        val activity: Activity = controller as BackupActivity
                        // Example: the third of four pages reports 3 / 4.0 = 0.75.
                        activity.runOnUiThread(ProgressUpdate(activity, done / total, 1))
                    } catch (e: IOException) {
                        skipped.add(proxy)
                        // When storage is low, the user sees the capacity message, and a generic
                        // throwable is recorded instead of the I/O exception.
                        if (StorageStatus.isInsufficient(3, 0L)) {
                            val activity: Activity = controller as BackupActivity
                            activity.runOnUiThread(StatusUpdate(activity, 1000, 3))
                            CrashReporter.getInstance().record(Throwable("insufficient_capacity"))
                        } else {
                            val activity: Activity = controller as BackupActivity
                            activity.runOnUiThread(ErrorReport(8, activity, e))
                            CrashReporter.getInstance().record(e)
                        }
                    } catch (e: Exception) {
                        val activity: Activity = controller as BackupActivity
                        activity.runOnUiThread(ErrorReport(8, activity, e))
                        CrashReporter.getInstance().record(e)
                    }
                }
                // Skipped pages are removed so the saved model lists only pages present in the
                // archive.
                val kept = storedPages.toMutableList()
                kept.removeAll(skipped)
                database().pages = kept
                val folders = database().folders
                if (folders != null) {
                    for (folder in folders) {
                        // A folder's cover becomes the archive path of the page whose original
                        // path matches, or an empty string when no page matches.
                        val match = storedPages.firstOrNull { it.page.path == folder.cover }
                        folder.cover = match?.dataPath ?: ""
                    }
                }
                val builder = GsonBuilder()
                builder.k = true
                val gson = builder.create()
                val json = gson.toJson(database(), DatabaseProxy::class.java)
                    ?: throw Exception("can't create database.json")
                val bytes = json.toByteArray(Charsets.UTF_8)
                // Written last so that it reflects the trimmed page list and the rewritten covers.
                writeZipEntry(zip, "database.json", bytes, System.currentTimeMillis())
            }
        }

        /**
         * Appends "|S|cre" to the key. For example "abc" gives "abc|S|cre", and a null key gives
         * "null|S|cre".
         */
        @JvmStatic
        fun buildStorageKey(
            key: String?,
        ): String {
            return "$key|S|cre"
        }

        /**
         * Joins the parts as prefix|T|middle|suffix. For example ("a","b","c") gives "a|T|b|c".
         */
        @JvmStatic
        fun buildTokenKey(prefix: String?, middle: String?, suffix: String): String {
            val prefixLength = prefix.toString().length
            val middleLength = middle.toString().length
            val suffixLength = suffix.length
            // The 4 covers the three characters of "|T|" plus the final "|". A null prefix or
            // middle is measured and appended as "null".
            val builder = StringBuilder(prefixLength + 4 + middleLength + suffixLength)
            builder.append(prefix).append("|T|").append(middle).append("|")
            return builder.append(suffix).toString()
        }
    }
}
