/*
 * One class implements many callback interfaces, and the constructor's kind picks the branch taken
 * in apply, setCrashReportingEnabled and createComponent; the other overrides ignore kind. With
 * kind 0, crash reporting reads the stored report files, keeps those whose metadata has a message,
 * sorts them and hands up to 1000 to o0_2.q. Any other kind starts the hang watcher and its 500 ms
 * fixed-delay check. createComponent builds a LogDispatcher from all LogSink bindings plus one
 * shared MessagingRegistry. The secondary constructor fixes kind to 15, so such instances always
 * take the default branches.
 */
package app.report

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.datastore.preferences.protobuf.o0_2
import app.callback.Listener
import app.camera3.ItemEvent
import app.camera3.ItemListener
import app.common.CrashPlaceholder
import app.compare.ReportComparator
import app.components.Qualifier
import app.components.Subscriber
import app.container.PropertyReference
import app.data.Convertible
import app.display.DisplayMode
import app.errors.ErrorReport
import app.events.EventHandler
import app.graphics.SurfaceCallback
import app.io.ReportFileFilter
import app.logging.LogDispatcher
import app.logging.LogSink
import app.logging.MessagingRegistry
import app.monitor.HangDetector
import app.monitor.HangWatcher
import app.remote.RemoteResult
import app.sdk.SdkSettings
import app.shield.CrashShield
import app.premium3.CloudSyncSource
import app.util.AnalyticsHolder
import app.util.JsonUtils
import app.util.ListCallback
import app.view.InsetsListener
import app.view.InsetsResult
import app.work.DispatchItem
import app.work.DispatchSource
import com.bumptech.glide.d_2
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.database.DatabaseRegistrar
import com.valnotix.livedewarp.system.SystemTask
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import org.json.JSONArray
import java.io.File
import java.util.concurrent.TimeUnit

class DispatchHandler(
    val kind: Int
) : AnalyticsHolder, InsetsListener, Subscriber, SystemTask, ItemListener, DisplayMode,
    EventHandler, Continuation<Any?, Any?>, Listener, SuccessContinuation<Any?, Any?> {

    /**
     * The source argument is neither stored nor read.
     */
    constructor(source: DispatchSource) : this(15)

    /**
     * Kind 8 casts obj to Convertible and kind 10 maps a list of DispatchItem to their values,
     * giving null for a null list; other kinds return CrashPlaceholder.value without reading obj,
     * and a wrong type throws ClassCastException.
     */
    override fun apply(obj: Any?): Any? {
        return when (kind) {
            8 -> (obj as Convertible).convert()
            10 -> {
                val list = obj as List<*>?
                list?.map { (it as DispatchItem).value }
            }
            else -> CrashPlaceholder.value
        }
    }

    override fun setCrashReportingEnabled(enabled: Boolean) {
        when (kind) {
            0 -> {
                // Collects the stored error reports and sends at most 1000 of them.
                if (enabled && SdkSettings.isReportingEnabled() && !JsonUtils.isRestricted()) {
                    val errorDir = o0_2.i()
                    // A null directory counts as having no files, and o0_2.q is still called with
                    // an empty array.
                    val files: Array<File> = if (errorDir == null) {
                        arrayOf()
                    } else {
                        errorDir.listFiles(ReportFileFilter(8))
                    }

                    val reports = ArrayList<ErrorReport>()
                    for (file in files) {
                        val report = ErrorReport()
                        report.name = file.name
                        // Metadata is looked up by file name; a report with no metadata keeps null
                        // fields and is dropped below.
                        val metadata = o0_2.o(file.name)
                        if (metadata != null) {
                            report.timestamp = metadata.optLong("timestamp", 0)
                            report.message = metadata.optString("error_message", null)
                        }
                        // When metadata exists, timestamp is set to at least 0, so the message
                        // decides; for example, metadata without error_message is skipped.
                        if (report.message != null && report.timestamp != null) {
                            reports.add(report)
                        }
                    }

                    // Sorting comes before the cap, so the reports kept are the first ones in
                    // ReportComparator(9) order.
                    reports.sortWith(ReportComparator(9))

                    val arr = JSONArray()
                    for (i in reports.indices) {
                        // With 1500 valid reports, indices 0 to 999 are written and the loop stops
                        // at 1000; the full list still goes to the ListCallback.
                        if (i >= 1000) break
                        arr.put(reports[i])
                    }

                    o0_2.q("error_reports", arr, ListCallback(reports, 2))
                }
            }
            else -> {
                // Starts the hang detector once; it then polls every 500 ms.
                if (enabled) {
                    // The class lock and the atomic getAndSet(true) make the start run once per
                    // process; started is set before the settings check, so if reporting is off at
                    // that first call, HangWatcher.initialize is skipped for good while the
                    // detector is still scheduled.
                    synchronized(HangWatcher::class.java) {
                        if (!CrashShield.isCrashing(HangWatcher::class.java)) {
                            try {
                                if (!HangWatcher.started.getAndSet(true)) {
                                    if (SdkSettings.isReportingEnabled()) {
                                        HangWatcher.initialize()
                                    }
                                    if (!CrashShield.isCrashing(HangDetector::class.java)) {
                                        try {
                                            // An initial delay of 0 runs the first check at once,
                                            // and each later run starts 500 ms after the previous
                                            // one ends.
                                            HangDetector.executor.scheduleWithFixedDelay(
                                                HangDetector.checkTask, 0, 500, TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            CrashShield.handleThrowable(HangDetector::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                // Throwables go to CrashShield instead of being rethrown, and the
                                // isCrashing checks above consult CrashShield before each step
                                // runs.
                                CrashShield.handleThrowable(HangWatcher::class.java, e)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createComponent(container: PropertyReference): Any {
        return when (kind) {
            4 -> DatabaseRegistrar.a(container)
            else -> {
                // Every LogSink binding is fetched, and double-checked creation under the class
                // lock lets concurrent calls share one MessagingRegistry.
                val loggers = container.getAll(Qualifier.of(LogSink::class.java))
                val capability = MessagingRegistry.instance ?: synchronized(MessagingRegistry::class.java) {
                    MessagingRegistry.instance ?: MessagingRegistry(0).also { MessagingRegistry.instance = it }
                }
                LogDispatcher(loggers, capability)
            }
        }
    }

    override fun setupSurface(item: ItemEvent) {
        // The buffer takes the requested item size, and the texture is detached from any GL
        // context before the Surface wraps it; the SurfaceCallback receives both the surface and
        // the texture.
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(item.size.width, item.size.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        item.provideSurface(
            surface, d_2.j(), SurfaceCallback(
                0, surface, surfaceTexture
            )
        )
    }

    override fun onApplyWindowInsets(v: View, insets: InsetsResult): InsetsResult {
        return FeedbackMainActivity.applyWindowInsets(v, insets)
    }

    override fun run() {
        CloudSyncSource.startSync()
    }

    override fun then(result: Any?): Task<Any?> {
        // The cast only checks that result is a RemoteResult or null; an already completed task
        // holding null is returned.
        result as RemoteResult?
        return Tasks.forResult(null)
    }

    override fun then(task: Task<Any?>): Any? {
        val exception = task.getException()
        // An ApiException with status code 16 is logged as a warning and becomes a null result;
        // any other outcome calls getResult, which rethrows the task's failure.
        if (exception is ApiException && exception.statusCode == 16) {
            Log.w(
                "AuthUI",
                "Could not disable auto-sign in, maybe there are no SmartLock accounts available?",
                exception
            )
            return null
        } else {
            return task.getResult() as Void?
        }
    }
}
