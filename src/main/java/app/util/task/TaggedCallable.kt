/*
 * Wraps many unrelated background jobs in one Callable, with kind choosing which job call() runs
 * and how target is cast. The jobs include running a runnable, probing billing support and
 * reporting the outcome, flushing and closing an idle connection, running a loader's task and
 * posting its result, a few analytics and PDF queries, and turning a view into a small Base64
 * JPEG. Each secondary constructor sets the kind itself. The View constructor holds its view
 * through a WeakReference.
 */
package app.util.task

import loader.AsyncLoader
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Bundle
import android.os.DeadObjectException
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.core.os.OperationCanceledException
import app.bridge.sync.TaskRunner
import app.export2.PdfCountable
import app.export2.PdfObject
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.internal.play_billing.zzab
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzfz
import com.google.android.gms.internal.play_billing.zzga
import com.google.android.gms.internal.play_billing.zzgg
import com.google.android.gms.internal.play_billing.zzgk
import com.google.firebase.analytics.FirebaseAnalytics
import measurement.AnalyticsService
import measurement.AnalyticsSettings
import measurement.Scheduler
import measurement.ServiceBinder
import measurement.ServiceConfig
import helpers.StringFormatter
import model.Project
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import billing.BillingResults
import billing.ConnectionTask
import billing.ResponseCodes
import connection.ConnectionManager

class TaggedCallable(var target: Any?, val kind: Int) : Callable<Any?> {
    constructor() : this(null, 6)
    constructor(target: TaskRunner, project: Project) : this(target, 4)
    /**
     * This stores the view weakly under kind 11, which call() handles in its else branch.
     */
    constructor(view: View) : this(WeakReference(view), 11)
    constructor(runner: ServiceBinder, config: ServiceConfig, tag: String?) : this(runner, 7)

    @Throws(IOException::class)
    override fun call(): Any? = when (kind) {
        0 -> {
            (target as PromotionsContinuation).run()
            null
        }

        1 -> {
            (target as Runnable).run()
            null
        }

        2 -> {
            val task = target as ConnectionTask
            synchronized(task.lock) {}
            val bundle: Bundle?
            if (!TextUtils.isEmpty(null)) {
                bundle = Bundle()
                bundle.putString("accountName", null)
            } else {
                bundle = null
            }
            // responseCode starts at 3, so the task is reported as failed if an exception ends
            // probing before any level answers 0.
            var responseCode = 3
            var reason = 0
            var detail: String? = null
            try {
                val packageName = task.client.context.packageName
                // Probe the highest API level that supports subscriptions
                var subsLevel = 22
                // Levels are tried from 22 downward, and the first one that answers 0 wins; if
                // success first comes at 9, subsLevel stays 9. If no level answers 0, the loop
                // drops below 3 and subsLevel is set to 0.
                while (true) {
                    if (subsLevel < 3) {
                        subsLevel = 0
                        break
                    }
                    responseCode = if (bundle == null) {
                        task.client.service.zzy(subsLevel, packageName, "subs")
                    } else {
                        task.client.service.zzc(subsLevel, packageName, "subs", bundle)
                    }
                    if (responseCode == 0) {
                        zzb.zzj("BillingClient", "highestLevelSupportedForSubs: $subsLevel")
                        break
                    }
                    subsLevel--
                }
                task.client.subscriptionsSupported = subsLevel >= 3
                // reason becomes 9 when subscriptions are unsupported and 1 otherwise; it is
                // reported only on the failure path.
                if (subsLevel < 3) {
                    zzb.zzj(
                        "BillingClient",
                        "In-app billing API does not support subscription on this device."
                    )
                    reason = 9
                } else {
                    reason = 1
                }
                // Probe the highest API level that supports in-app items
                var inAppLevel = 22
                // inAppApiLevel is written only when a probe returns 0, so it keeps its previous
                // value if every level fails.
                while (inAppLevel >= 3) {
                    responseCode = if (bundle == null) {
                        task.client.service.zzy(inAppLevel, packageName, "inapp")
                    } else {
                        task.client.service.zzc(inAppLevel, packageName, "inapp", bundle)
                    }
                    if (responseCode == 0) {
                        task.client.inAppApiLevel = inAppLevel
                        zzb.zzj("BillingClient", "mHighestLevelSupportedForInApp: $inAppLevel")
                        break
                    }
                    inAppLevel--
                }
                val client = task.client
                // Each flag is true when the level is at or above its threshold: level 17 sets the
                // flags for 17, 16, 15, 14, 9 and 6 and clears those for 19, 20 and 21.
                val level = client.inAppApiLevel
                client.supportsApi21 = level >= 21
                client.supportsApi20 = level >= 20
                client.supportsApi19 = level >= 19
                client.supportsApi17 = level >= 17
                client.supportsApi16 = level >= 16
                client.supportsApi15 = level >= 15
                client.supportsApi14 = level >= 14
                client.supportsApi9 = level >= 9
                client.supportsApi6 = level >= 6
                if (level < 3) {
                    zzb.zzk(
                        "BillingClient",
                        "In-app billing API version 3 is not supported on this device."
                    )
                    reason = 36
                }
                // responseCode now holds the result of the last in-app probe, so setup counts as
                // successful only if an in-app level answered 0; otherwise the service is dropped
                // and the state returns to 0.
                if (responseCode == 0) {
                    task.client.state = 2
                    if (task.client.listener != null) {
                        task.client.listener.onBillingSupported(task.client.supportsApi21)
                    }
                } else {
                    task.client.state = 0
                    task.client.service = null
                }
                detail = null
            } catch (e: Exception) {
                zzb.zzl(
                    "BillingClient",
                    "Exception while checking if billing is supported; try to reconnect",
                    e
                )
                // DeadObjectException is a subclass of RemoteException, so it must be tested
                // first; with the checks swapped, dead objects would be reported as 100.
                reason = if (e is DeadObjectException) {
                    101
                } else if (e is RemoteException) {
                    100
                } else if (e is SecurityException) {
                    102
                } else {
                    42
                }
                if (reason == 42) {
                    detail = StringFormatter.concat(e.javaClass.simpleName, ": ", zzab.zzb(e.message))
                    // Only the catch-all case keeps a detail string, and it is cut to 70
                    // characters: a 90-character message keeps its first 70.
                    if (detail.length > 70) {
                        detail = detail.substring(0, 70)
                    }
                } else {
                    detail = null
                }
                task.client.state = 0
                task.client.service = null
            }
            // On success a log entry is written and the task completes with success. On failure a
            // payload with the failure code, message, reason and optional detail is logged, and
            // the task completes with setupFailure.
            if (responseCode == 0) {
                task.client.logSuccess(ResponseCodes.successLog(6))
                task.complete(BillingResults.success)
            } else {
                val client = task.client
                val failure = BillingResults.setupFailure
                val defaultReason = ResponseCodes.defaultReason
                var payload: zzga?
                try {
                    val builder: zzgg = zzgk.zzy()
                    builder.zzn(failure.code)
                    builder.zzm(failure.message)
                    builder.zzo(reason)
                    if (detail != null) {
                        builder.zzl(detail)
                    }
                    val wrapper: zzfz = zzga.zzy()
                    wrapper.zzl(builder)
                    wrapper.zzn(6)
                    payload = wrapper.zzf() as zzga
                } catch (e: Exception) {
                    // If the payload cannot be built, the error is logged and a null payload is
                    // passed on, so the task still completes.
                    zzb.zzl("BillingLogger", "Unable to create logging payload", e)
                    payload = null
                }
                client.logFailure(payload)
                task.complete(BillingResults.setupFailure)
            }
            null
        }

        3 -> {
            val manager = target as ConnectionManager
            // The manager's own monitor guards the check, flush and close sequence, so other code
            // that synchronizes on the manager cannot run in between. retryCount is reset only
            // after an idle close.
            synchronized(manager) {
                val current = target as ConnectionManager
                if (current.session != null) {
                    current.flush()
                    if ((target as ConnectionManager).isIdle()) {
                        (target as ConnectionManager).close()
                        (target as ConnectionManager).retryCount = 0
                    }
                }
            }
            null
        }

        4 -> {
            (target as TaskRunner).worker.start()
            null
        }

        5 -> {
            val loader = target as AsyncLoader
            val cancelled: AtomicBoolean = loader.cancelled
            // taskInvoked is set before the work starts, which marks that the task has run.
            loader.taskInvoked.set(true)
            var result: Any? = null
            try {
                android.os.Process.setThreadPriority(10)
                try {
                    result = loader.task.doInBackground()
                } catch (e: OperationCanceledException) {
                    if (!cancelled.get()) {
                        throw e
                    }
                }
                Binder.flushPendingCommands()
            } catch (e: Throwable) {
                // Any failure marks the loader as cancelled and posts the current result in
                // finally before the exception is rethrown, so postResult runs once on either
                // path.
                try {
                    cancelled.set(true)
                    throw e
                } finally {
                    loader.postResult(result)
                }
            }
            loader.postResult(result)
            result
        }

        6 -> zzr((target as AnalyticsSettings).payload)
        7 -> {
            // This kind never returns a value: once the service and scheduler checks pass, it
            // throws IllegalStateException.
            val service = (target as ServiceBinder).service
            service.ensureStarted()
            val scheduler: Scheduler = service.scheduler
            AnalyticsService.checkInitialized(scheduler)
            scheduler.checkOnWorkerThread()
            throw IllegalStateException("Unexpected call on client side")
        }

        8 -> (target as PdfCountable).size()
        9 -> {
            // The result is a bracketed list with a space after each reference: items whose
            // references are R1 and R2 give "[R1 R2 ]".
            val builder = StringBuilder("[")
            for (item in target as List<PdfObject>) {
                builder.append(item.reference())
                builder.append(' ')
            }
            builder.append(']').toString()
        }

        10 -> (target as FirebaseAnalytics).a.zze()
        else -> target.let { (it as WeakReference<*>).get() as View? }
            ?.let {
                // A cleared reference, or a view with zero width or height, gives an empty string
                // instead of an image.
                if (it.width != 0 && it.height != 0) {
                    // The view is drawn into an RGB_565 bitmap, compressed as a JPEG at quality
                    // 10, and Base64-encoded with NO_WRAP so the result is a single line.
                    val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.RGB_565)
                    it.draw(Canvas(bitmap))
                    val outputStream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream)
                    Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
                } else {
                    ""
                }
            } ?: ""
    }
}
