/*
 * Lets one object stand in for many unrelated callback interfaces from camera,
 * remote-configuration, chat, purchase and screen code. Each instance holds an integer kind and
 * two untyped slots, target and arg, and each callback casts those slots to the types its branch
 * expects. If the kind and the slot contents do not match, the cast throws ClassCastException when
 * the callback fires, not when the adapter is built. Callbacks shared by several uses branch on
 * kind, and callbacks with a single use ignore it. The adapter's own fields are read-only, so all
 * state a callback changes lives in the objects held in target and arg.
 */
package app.camera.dispatch

import D.k
import D.l0_2
import D.s_2
import D.t
import D.u0_2
import D.v0_2
import E5.l
import J.Y_2
import J.Z
import J.z_2
import Lb.n_2
import M3.p_2
import Ma.B_2
import kotlinx.coroutines.launch
import R8.M_2
import S1.j_2
import T.i_2
import Va.V0_2
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.Surface
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.valnotix.livedewarp.activity.ExportTxtActivity
import com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.fragment.`ImageTextPageDetailFragment$onInitDataBinding$dismiss$1`
import com.valnotix.livedewarp.system.j0
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import com.valnotix.elvedex.premium.PremiumPurchaseActivity
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity
import com.valnotix.elvedex.translate.SubmitActivity
import com.valnotix.elvedex.translate.WelcomeActivity
import com.dordavel.channel.plugin.android.action.ChatAction
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity
import com.dordavel.channel.plugin.android.activity.chat.binder.ChatInteractionBinder
import com.dordavel.channel.plugin.android.activity.chat.model.SendFilesItem
import com.dordavel.channel.plugin.android.activity.chat.viewholder.HostMessageHolder
import com.dordavel.channel.plugin.android.model.etc.TranslationInfo
import com.dordavel.channel.plugin.android.model.rest.WebPage
import com.dordavel.channel.plugin.android.view.dialog.bottom_sheet.listener.OnIconButtonClickListener
import com.dordavel.com.annimon.stream.function.Consumer
import com.dordavel.rx.functions.Action1
import com.dordavel.rx.functions.Action2
import com.dordavel.rx.functions.Action4
import hf.x_2
import io.channel.plugin.android.model.api.WorkflowEntry
import app.async.h_2
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Collections
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import u2.v_2
import w.T_2

// Shared implementation of several single-method callbacks; [kind] selects which one an instance performs.
class DispatchAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : j_2,
    Y_2,
    l,
    Continuation<Any?, Any?>,
    Jd.j_2,
    FragmentResultListener,
    v_2,
    u0_2,
    w8.d_2,
    SuccessContinuation<Any?, Any?>,
    Toolbar.OnMenuItemClickListener,
    n_2,
    Action4<Any?, Any?, Any?, Any?>,
    Action1<Any?>,
    OnIconButtonClickListener,
    Consumer<Any?> {

    /**
     * Builds a kind-21 adapter, which b handles as a capture-result wait: the capture callback
     * becomes target and the list becomes arg.
     */
    constructor(source: Y.d_2?, captureCallback: z_2?, callbacks: ArrayList<*>?) : this(21, captureCallback, callbacks)

    /**
     * Stores the fragment as target and the dismiss callback as arg under kind 24.
     */
    constructor(
        fragment: ImageTextPageDetailFragment?,
        handler: Handler?,
        dismiss: `ImageTextPageDetailFragment$onInitDataBinding$dismiss$1`?
    ) : this(24, fragment, dismiss)

    /**
     * Records a fetch outcome in stored preferences and returns the input task unchanged. A
     * success writes -1 together with the fetch Date in milliseconds. A throttled failure writes
     * 2, and any other failure writes 1. Each write is done while holding the monitor of
     * metadata.b.
     */
    private fun updateLastFetchStatus(task: Task<*>): Any {
        val fetchHandler = target as W9.g_2
        val date = arg as Date
        if (task.isSuccessful) {
            val metadata = fetchHandler.g
            synchronized(metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.time).apply()
            }
            return task
        }
        // A failed task with no exception attached writes nothing, so the previously stored status
        // stays as it was.
        val exception = task.exception ?: return task
        if (exception is FirebaseRemoteConfigFetchThrottledException) {
            val metadata = fetchHandler.g
            synchronized(metadata.b) { metadata.a.edit().putInt("last_fetch_status", 2).apply() }
            return task
        }
        val metadata = fetchHandler.g
        synchronized(metadata.b) { metadata.a.edit().putInt("last_fetch_status", 1).apply() }
        return task
    }

    override fun a(info: k) {
        val viewImpl = target as R.c_2
        val surfaceRequest = arg as v0_2
        // YUV is chosen only when both surfaceRequest.c.a() and info.d are true; either one being
        // false selects DEFAULT.
        val format = if (surfaceRequest.c.a() && info.d) T.f_2.YUV else T.f_2.DEFAULT
        val renderer = viewImpl.a
        i_2.d(renderer.c as AtomicBoolean, true)
        i_2.c(renderer.e as Thread)
        // The renderer is reconfigured through q only when the format actually changes, so
        // repeated calls with the same info leave it untouched.
        if ((renderer.s as T.f_2) != format) {
            renderer.s = format
            renderer.q(renderer.a)
        }
    }

    /**
     * Pairs the WebPage delivered to the consumer with the message captured at construction and
     * passes both to the holder.
     */
    override fun accept(value: Any?) {
        val qtHandlingHolder = target as HostMessageHolder
        val message = arg as String
        val response = value as WebPage
        HostMessageHolder.h(qtHandlingHolder, message, response)
    }

    /**
     * Every branch hands the completer to something that will finish it later and returns a tag
     * string. The one exception is kind 9, which returns x_2.a instead of a tag.
     */
    @Suppress("UNCHECKED_CAST")
    override fun b(completer: S1.i_2): Any? {
        when (kind) {
            1 -> {
                val cameraX = target as t
                val context = arg as ElmeTorMainActivity
                val executor = cameraX.d
                // The timestamp is taken on the calling thread before the work is queued, so the
                // queued task receives the time of this call and not the time it starts running.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                executor.execute(s_2(cameraX, context, executor, 1, completer, elapsedRealtime))
                return "CameraX initInternal"
            }
            3 -> {
                val surfaceRequest = target as v0_2
                val atomicRef = arg as AtomicReference<Any?>
                // Only publishes the completer so another party can finish it later; the tag
                // includes the request's hash code so that different requests produce different
                // tags.
                atomicRef.set(completer)
                return "SurfaceRequest-surface-recreation(${surfaceRequest.hashCode()})"
            }
            8 -> {
                val executor = target as Executor
                val foregroundUpdater = arg as Jb.g_2
                val atomicBoolean = AtomicBoolean(false)
                // A fresh flag is shared between the listener registered on the completer and the
                // runnable. The listener is attached before the runnable is queued, so it is
                // already in place by the time the runnable can touch the completer.
                completer.a(p_2(atomicBoolean, 0), M3.l.INSTANCE)
                executor.execute(A.e_2(atomicBoolean, completer, foregroundUpdater, 13))
                return "setForegroundAsync"
            }
            9 -> {
                val executor = target as Executor
                val work = arg as wf.a_2
                val atomicBoolean = AtomicBoolean(false)
                // Follows the same flag, listener and runnable pattern as kind 8, with different
                // integer selectors passed to p_2 and A.e_2.
                completer.a(p_2(atomicBoolean, 1), M3.l.INSTANCE)
                executor.execute(A.e_2(atomicBoolean, completer, work, 14))
                return x_2.a
            }
            21 -> {
                val dataSource = target as z_2
                val arrayList = arg as ArrayList<Any?>
                val waitForSingleCaptureResult = Y.c_2(completer, dataSource)
                // The waiter is added to the caller's list before it is registered with the data
                // source, so the list already contains it by the time results can start arriving.
                arrayList.add(waitForSingleCaptureResult)
                dataSource.o(com.bumptech.glide.d_2.j(), waitForSingleCaptureResult)
                return "waitForCaptureResult"
            }
            else -> {
                val surfaceTextureImpl = target as Y.s_2
                val surface = arg as Surface
                Xj.c_2.b("TextureViewImpl", "Surface set on Preview.")
                surfaceTextureImpl.h.a(surface, com.bumptech.glide.d_2.j(), I.c_2(completer, 3))
                return "provideSurface[request=${surfaceTextureImpl.h} surface=" + surface + "]"
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any?) {
        when (kind) {
            26 -> ChatAction.b(target as SendFilesItem, arg as Action2<Any?, Any?>, value as Int?)
            else -> {
                val hostMessageHolder = target as HostMessageHolder
                val list = arg as List<String>
                val translationInfo = (value as TranslationInfo?)
                HostMessageHolder.g(hostMessageHolder, list, translationInfo)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        val interactionBinder = target as ChatInteractionBinder
        val action = arg as Action1<String?>
        val clusteredToGroupIds = first as Map<String, String>?
        val groupIdsToLabel = second as Map<String, String>?
        val results = third as WorkflowEntry?
        val key = fourth as Long?
        ChatInteractionBinder.a(interactionBinder, action, clusteredToGroupIds, groupIdsToLabel, results, key)
    }

    override fun e(file: File) {
        val slave = target as F5.c_2
        val source = arg as F5.b_2
        // The source and file are both stored before h runs, so the callback sees a consistent
        // pair. When h is null, the values are stored silently and nothing runs.
        slave.g = source
        slave.f = file
        val onChange = slave.h
        if (onChange != null) {
            onChange.run()
        }
    }

    /**
     * Builds a named component from a value read out of the Context that the container supplies.
     * versionExtractor.a selects which value: 24 gives the target SDK, 25 the minimum SDK, 26 the
     * device form factor, and anything else the installer package. Each case falls back to an
     * empty string when its source is missing.
     */
    override fun f(container: T_2): Any? {
        val libraryName = target as String
        val versionExtractor = arg as com.dordavel.com.google.android.exoplayer2.extractor.mp3.a_2
        val context = container.a(Context::class.java) as Context
        val version: String
        when (versionExtractor.a) {
            24 -> {
                val applicationInfo = context.applicationInfo
                version = if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            25 -> {
                val applicationInfo = context.applicationInfo
                version = if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
            }
            26 -> {
                val pm = context.packageManager
                version = when {
                    // The checks run in order and the first match wins, so a device reporting both
                    // the television and watch features yields "tv".
                    pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
                    else -> ""
                }
            }
            else -> {
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                version = if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
        return U9.a_2(libraryName, version)
    }

    /**
     * Both branches pass the object held in target to the g method of the Y_2 held in arg.
     */
    override fun g(item: Z) {
        when (kind) {
            2 -> {
                val camera = target as l0_2
                val camera2CameraControlImpl = arg as Y_2
                camera2CameraControlImpl.g(camera)
                return
            }
            else -> {
                val commonCaptureSessionCallback = target as A.j_2
                val captureSessionCallbacks = arg as Y_2
                captureSessionCallbacks.g(commonCaptureSessionCallback)
                return
            }
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            10 -> {
                val fragmentResultKey = target as String
                val action = arg as wf.k
                // Only kind 10 compares the request key, so a result posted under a different key
                // is ignored. Bundle.getBoolean returns false when the key is absent, so a missing
                // flag is treated as "do not proceed".
                if (requestKey == fragmentResultKey) {
                    val isProceed = bundle.getBoolean("KEY_RESULT_CAN_PROCEED")
                    action.invoke(isProceed)
                }
            }
            12 -> {
                val premiumPlanInfoActivity = target as PremiumPlanInfoActivity
                val planInfo = arg as Qc.n_2
                val isConfirmed = bundle.getBoolean("KEY_RESULT_CONFIRMED")
                if (isConfirmed) {
                    // The coroutine runs in the activity's lifecycleScope, so it is cancelled with
                    // the activity. The returned Job is kept in activity.job.
                    val task = premiumPlanInfoActivity.lifecycleScope.launch(block = A0.d_2(premiumPlanInfoActivity, planInfo, null, 22))
                    premiumPlanInfoActivity.job = task
                }
            }
            else -> {
                val premiumPurchaseActivity = target as PremiumPurchaseActivity
                val iabProduct = arg as Qc.l
                val isConfirmed = bundle.getBoolean("KEY_RESULT_CONFIRMED")
                if (isConfirmed) {
                    val iabHelper = premiumPurchaseActivity.iabHelper
                    val runnable = animation.TaskRunnable(iabHelper, iabProduct, premiumPurchaseActivity, 2)
                    // When Qa.j_2.k() is true, the runnable is not executed here. It is only
                    // wrapped in cc.c_2, which becomes part of the key handed to the
                    // activity-result launcher along with the sign-in intent. When the check is
                    // false, the runnable goes straight to the helper's executor.
                    if (Qa.j_2.k()) {
                        val task = cc.c_2(7, iabHelper, runnable)
                        val signInOptions = S5.d_2.a(h_2.e())
                        val clientBuilder = S5.c_2(signInOptions)
                        clientBuilder.b(Collections.singletonList(M_2(2).j()))
                        val signInIntent = clientBuilder.a()
                        val activityResultLauncher = iabHelper.c as FragmentActivity
                        val key = j0(5, iabHelper, task)
                        val callback = Pc.k(iabHelper, 22)
                        val launcher = wb.e_2.a(activityResultLauncher, key, callback)
                        launcher.a(signInIntent)
                        FirebaseAuth.getInstance().a((iabHelper.b as ab.e_2))
                    } else {
                        val executorService = iabHelper.d as ExecutorService
                        executorService.execute(runnable)
                    }
                }
            }
        }
    }

    override fun m(view: View, windowInsets: u2.v0_2): u2.v0_2 {
        val bottomSheet = target as View
        val recyclerView = arg as A.g_2
        val impl = windowInsets.a
        // Mask 519 supplies the top and bottom values used to pad the bottom sheet.
        val insets = impl.g(519)
        val topInset = insets.b
        val bottomInset = insets.d
        kc.c_2.h(bottomSheet, topInset, bottomInset)
        // This is the amount by which inset 8's bottom exceeds the other bottom inset, clamped at
        // zero. For example, with 300 and 100 it is 200, and the view moves up by half of that,
        // giving translationY -100. A negative difference becomes 0, which leaves translationY at
        // 0.
        val max = Math.max(impl.g(8).d - bottomInset, 0)
        (recyclerView.b as WelcomeActivity).binding.x.animate().translationY(-max / 2.0f).start()
        // The same insets object is returned, so child views receive the insets unchanged.
        return windowInsets
    }

    override fun onButtonClick() {
        ChatActivity.z(target as ChatActivity, arg as com.dordavel.channel.plugin.android.model.rest.File)
    }

    /**
     * The clicked text is not used; the view stored in arg is what determines which image to
     * remove.
     */
    override fun onClick(text: String?) {
        val etcActionTrigger = target as Jd.b_2
        val selectedImageAdapter = arg as View
        val adapter = etcActionTrigger.a
        val position = SubmitActivity.positionOf(adapter, selectedImageAdapter)
        // A position of -1 means the view was not found, so neither the list nor the adapter is
        // touched.
        if (position != -1) {
            adapter.images.removeAt(position)
            // The list is changed before notifyItemRemoved, because RecyclerView expects its data
            // to already reflect the removal when it is notified.
            adapter.imageAdapter.notifyItemRemoved(position)
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val activity = target as ExportTxtActivity
        val fragment = arg as ExportTxtPreviewFragment
        // Ids 0, 1 and 2 consume the click. Any other id returns false so the click stays
        // unhandled by this listener.
        return when (menuItem.itemId) {
            0 -> {
                B_2.h(
                    32,
                    activity,
                    fragment.childFragmentManager,
                    "edit_ocr_text_on_export_txt",
                    "export_txt_preview",
                    Ab.s_2(fragment, 25)
                )
                true
            }
            1 -> {
                // Overwrites the content view with the fragment's current contentText.
                fragment.contentView.setText(fragment.contentText())
                true
            }
            2 -> {
                fragment.isEditing.l(null, false)
                // Copies the text currently shown in the binding's t field into editedText.
                fragment.editedText = (fragment.requireBinding() as V0_2).t.text.toString()
                true
            }
            else -> false
        }
    }

    /**
     * Ignores the incoming result. While holding the cache client's lock, it stores an
     * already-completed task for the container, then returns another completed task holding that
     * same container.
     */
    override fun then(result: Any?): Task<Any?> {
        val cacheClient = target as W9.d_2
        val container = arg as W9.e_2
        synchronized(cacheClient) {
            cacheClient.c = Tasks.forResult(container)
        }
        return Tasks.forResult<Any?>(container)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            5 -> {
                val deduplicator = target as F9.j_2
                val key = arg as String
                // Removes the key from the map while holding the same lock used on the
                // deduplicator. The entry is therefore gone once the task finishes, and the task
                // itself is returned unchanged.
                synchronized(deduplicator) {
                    (deduplicator.b as androidx.collection.f_2<String, Any?>).remove(key)
                }
                return task
            }
            18 -> {
                updateLastFetchStatus(task)
                return task
            }
            // Forwards the task to g_2.b with 0L and the stored string map, and returns whatever
            // that call produces.
            19 -> return (target as W9.g_2).b(task as Task<W9.e_2>, 0L, arg as HashMap<String, String>)
            else -> {
                val realtimeClient = target as W9.l
                val connectionTask = arg as Task<*>
                var responseCode: Int? = null
                var connection: HttpURLConnection? = null
                try {
                    // A failed connection task is turned into an IOException, so it takes the same
                    // logging and retry path as a network error.
                    if (!connectionTask.isSuccessful) {
                        throw IOException(connectionTask.exception)
                    }
                    synchronized(realtimeClient) {
                        // The b flag is true only while the connection is being handled, and the
                        // finally block resets it to false on every exit path.
                        realtimeClient.b = true
                    }
                    connection = connectionTask.result as HttpURLConnection
                    val code = connection.responseCode
                    responseCode = code
                    // Only status 200 sets c to 8 and goes on to read the connection through
                    // j(connection).h(); any other code falls through to the finally block.
                    if (code == 200) {
                        synchronized(realtimeClient) {
                            realtimeClient.c = 8
                        }
                        realtimeClient.o.d(W9.j_2.f, 0)
                        realtimeClient.j(connection).h()
                    }
                } catch (e: IOException) {
                    Log.d(
                        "FirebaseRemoteConfig",
                        "Exception connecting to real-time RC backend. Retrying the connection...",
                        e
                    )
                } finally {
                    W9.l.b(connection)
                    synchronized(realtimeClient) {
                        realtimeClient.b = false
                    }
                    // A response code is set only after the connection has been assigned, so
                    // whenever this check sees a non-null code, connection is non-null too. That
                    // is why connection!! on the 403 path cannot fail.
                    val retryable = responseCode == null || W9.l.d(responseCode)
                    // For example, if the connection task failed, the exception is thrown before
                    // any code is read, so responseCode stays null. The attempt then counts as
                    // retryable, k is called with the current time, and the final branch calls
                    // h().
                    if (retryable) {
                        realtimeClient.k(Date(System.currentTimeMillis()))
                    }
                    if (!retryable && responseCode != 200) {
                        val defaultMessage = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode
                        )
                        // A 403 response takes its message from the connection's error stream;
                        // every other non-retryable code uses the formatted default message that
                        // includes the status code.
                        val message = if (responseCode == 403) W9.l.f(connection!!.errorStream) else defaultMessage
                        val error = FirebaseRemoteConfigServerException(responseCode!!, message, 0)
                        realtimeClient.g(error)
                    } else {
                        realtimeClient.h()
                    }
                }
                // Always returns a completed task holding null, whatever the outcome of the
                // connection.
                return Tasks.forResult<Any?>(null)
            }
        }
    }
}
