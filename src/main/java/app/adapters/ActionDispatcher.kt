/*
 * Routes many callback interfaces through one class, where an integer type fixed at construction
 * picks what each callback does. The page transform and weak-listener creation ignore the type.
 * Transform, notifyListener, onCompleted, create(container) and then switch on it, and each has an
 * else arm that catches any value it does not list. The enable callback installs an
 * uncaught-exception handler under a shared lock. When crash shielding is on, it then gathers
 * stored instrument reports into one batch of POST requests run on the SDK executor. The task
 * continuations turn enqueue results into booleans, fixed integers or a messaging token.
 */
package app.adapters

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.datastore.preferences.protobuf.o0_2
import binding.DataBinding
import binding.WeakListener
import binding.WeakListenerFactory
import codeless.CodelessManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.valnotix.livedewarp.system.RequestBatchTask
import common.ComponentContainer
import crash.CrashHandler
import crashreport.CrashReports
import crashshield.CrashShieldHandler
import features.FeatureCallback
import features.FeatureKey
import features.FeatureManager
import features.ReportCallback
import features.Utility
import layout.ItemTransformer
import listeners.WeakPropertyListener
import logging.CrashLogger
import model.CrashReport
import pager.PageTransformer
import perf.PerfSerializer
import perfmodel.PerfMetric
import registry.ComponentFactory
import report.NameFilter
import report.ReportWithSessionId
import requests.RequestFactory
import sdk.RequestBatch
import sdk.Sdk
import sdk.SdkSettings
import serialization.ReportJsonTransform
import shield.InstrumentReports
import shield.ShieldState
import toggles.EnableListener
import transition.Transition
import transition.TransitionListener
import transition.TransitionNotification
import transport.Transformer
import util.ScreenUtils
import validation.Validate
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Arrays
import org.json.JSONException
import org.json.JSONObject

public class ActionDispatcher : PageTransformer, WeakListenerFactory, Continuation<Any?, Any?>, FeatureCallback,
    TransitionNotification, EnableListener, ComponentFactory, Transformer<Any?, Any?>, ItemTransformer {
    /**
     * Selects the branch in every type-switched callback; each constructor sets it once and
     * nothing changes it afterwards.
     */
    val type: Int

    constructor(type: Int) {
        this.type = type
    }

    constructor(target: Any?, type: Int) {
        this.type = type
    }

    /**
     * Shifts each page sideways in proportion to its position, using a step of 10 dp in pixels
     * plus 5% of the screen height, doubled and negated. For example, if dpToPx(10) returns 30 and
     * the offset is 100, a page at position 1 gets translationX -260, and the page at 0 stays put.
     */
    override fun transformPage(view: View, position: Float) {
        // Conversion to Int truncates toward zero, so a 1999-pixel screen height gives 99 rather
        // than 99.95.
        val offset = (ScreenUtils.screenHeight * 0.05).toInt()
        view.translationX = position * -(ScreenUtils.dpToPx(10) + offset) * 2
    }

    /**
     * Type 22 serialises a performance metric to bytes and type 26 a crash report to UTF-8 JSON
     * bytes. Type 0 yields null, and every other type passes the object through unchanged.
     */
    override fun transform(obj: Any?): Any? {
        when (type) {
            0 -> {
                val currentTaskList = obj as List<*>?
                return null
            }
            22 -> {
                val metric = obj as PerfMetric
                val encoder = PerfSerializer.encoder
                val outputStream = ByteArrayOutputStream()
                try {
                    // If encode throws an IOException, whatever bytes were already written are
                    // still returned, which may be an empty array.
                    encoder.encode(metric, outputStream)
                } catch (e: IOException) {
                }
                return outputStream.toByteArray()
            }
            26 -> {
                val report = obj as CrashReport
                val bytes = ReportJsonTransform.ENCODER.encode(report).toByteArray(Charset.forName("UTF-8"))
                return bytes
            }
            else -> return obj
        }
    }

    /**
     * Wraps the binding in a weak property listener and returns that listener's listener field.
     * referenceQueue must be non-null, or the !! throws NullPointerException.
     */
    override fun create(binding: DataBinding?, localFieldId: Int, referenceQueue: ReferenceQueue<DataBinding>?): WeakListener? {
        val propertyListener = WeakPropertyListener(binding, localFieldId, referenceQueue!!)
        return propertyListener.listener as WeakListener?
    }

    /**
     * Types 6, 7, 8 and 9 map to start, end, cancel and pause. Every other type, including values
     * below 6, resumes. isReverse is never consulted.
     */
    override fun notifyListener(listener: TransitionListener, transition: Transition, isReverse: Boolean) {
        when (type) {
            6 -> {
                listener.onTransitionStart(transition)
            }
            7 -> {
                listener.onTransitionEnd(transition)
            }
            8 -> {
                listener.onTransitionCancel(transition)
            }
            9 -> {
                listener.onTransitionPause()
            }
            else -> {
                listener.onTransitionResume()
            }
        }
    }

    /**
     * Type 5 only mirrors the flag into CodelessManager's enabled switch, and skips that while the
     * class is marked as crashing. Every other type does work only when enabled is true.
     */
    override fun onCompleted(enabled: Boolean) {
        when (type) {
            5 -> {
                if (enabled) {
                    if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
                        try {
                            CodelessManager.isCodelessEnabled.set(true)
                        } catch (th: Throwable) {
                            CrashShieldHandler.handleThrowable(CodelessManager::class.java, th)
                        }
                    }
                } else {
                    if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
                        try {
                            CodelessManager.isCodelessEnabled.set(false)
                        } catch (th: Throwable) {
                            CrashShieldHandler.handleThrowable(CodelessManager::class.java, th)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    // Holding the lock makes sending pending reports and the check-then-install of
                    // the single handler one step, so two concurrent enable calls cannot install
                    // two handlers.
                    synchronized(CrashHandler.lock) {
                        if (SdkSettings.isDataCollectionEnabled()) {
                            CrashReports.sendCrashReports()
                        }
                        // A second enable finds the instance already set and only logs a warning,
                        // leaving the existing handler chain untouched.
                        if (CrashHandler.instance != null) {
                            Log.w("N5.a", "Already enabled!")
                        } else {
                            // The previous default handler is handed to the new CrashHandler
                            // before the new one replaces it as the process default.
                            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                            CrashHandler.instance = CrashHandler(defaultHandler)
                            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                        }
                    }
                    // Everything below runs only behind the CrashShield feature flag. ShieldState
                    // is switched on before the stored reports are uploaded, and
                    // CrashShieldHandler.enabled only after.
                    if (FeatureManager.isEnabled(FeatureKey.CrashShield)) {
                        ShieldState.enabled = true
                        if (SdkSettings.isDataCollectionEnabled() && !Utility.isDataProcessingRestricted()) {
                            val file = o0_2.i()
                            // A null directory is replaced by an empty array, so no requests are
                            // built and nothing is sent.
                            val reportFiles = file?.listFiles(NameFilter(7)) ?: arrayOf<File>()
                            val requests = ArrayList<Any?>()
                            for (report in reportFiles) {
                                val instrumentData = InstrumentReports.load(report)
                                // Invalid reports are skipped. A JSONException while building one
                                // request drops just that report, and the loop goes on.
                                if (instrumentData.isValid()) {
                                    val params = JSONObject()
                                    try {
                                        params.put("crash_shield", instrumentData.toString())
                                        requests.add(RequestFactory.newPostRequest(
                                            null,
                                            String.format("%s/instruments", *Arrays.copyOf(arrayOf<Any?>(
                                                Sdk.getApplicationId()
                                            ), 1)),
                                            params,
                                            ReportCallback(instrumentData,
                                                1
                                            )
                                        ))
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            // With no collected requests nothing is sent. Otherwise all of them go
                            // out together as one batch, run on the SDK executor rather than the
                            // calling thread.
                            if (requests.isNotEmpty()) {
                                val batch = RequestBatch(requests)
                                Validate.notEmpty(batch)
                                RequestBatchTask(batch)
                                    .executeOnExecutor(
                                        Sdk.getExecutor()
                                    )
                            }
                        }
                        CrashShieldHandler.enabled = true
                    }
                    FeatureManager.isEnabled(FeatureKey.ThreadCheck)
                }
            }
        }
    }

    /**
     * Type 20 builds the messaging component from the container; every other type builds the
     * performance component.
     */
    override fun create(container: ComponentContainer): Any? {
        when (type) {
            20 -> return FirebaseMessagingRegistrar.a(container)
            else -> return FirebasePerfRegistrar.a(container)
        }
    }

    /**
     * Type 4 reports whether a crash report reached the transport. Types 17 and 18 return the
     * fixed integers 403 and -1 without reading the task. Every other type parses a registration
     * response bundle.
     */
    override fun then(task: Task<Any?>): Any? {
        when (type) {
            4 -> {
                if (task.isSuccessful()) {
                    val report = task.result as ReportWithSessionId
                    val message =
                        "Crashlytics report successfully enqueued to DataTransport: " + report.reportId
                    val log = CrashLogger.DEFAULT
                    log.debug(message)
                    val reportFile = report.reportFile
                    // A failed delete only logs a warning. The result stays TRUE because the
                    // report was already enqueued.
                    if (reportFile.delete()) {
                        log.debug("Deleted report file: " + reportFile.path)
                    } else {
                        log.warn(
                            "Crashlytics could not delete report file: " + reportFile.path, null
                        )
                    }
                    return java.lang.Boolean.valueOf(java.lang.Boolean.TRUE)
                } else {
                    // On failure the report file stays on disk and FALSE is returned.
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                    return java.lang.Boolean.valueOf(java.lang.Boolean.FALSE)
                }
            }
            17 -> return Integer.valueOf(403)
            18 -> return Integer.valueOf(-1)
            else -> {
                // getResult rethrows the task's IOException directly, and a missing bundle counts
                // as the service being unavailable.
                val resp = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Keys are checked in order: registration_id, then unregistered, then error. A
                // bundle holding both a token and an error therefore yields the token.
                val token = resp.getString("registration_id")
                if (token != null) {
                    return token
                }
                val unregistered = resp.getString("unregistered")
                if (unregistered != null) {
                    return unregistered
                }
                val err = resp.getString("error")
                // RST becomes INSTANCE_ID_RESET and any other error string becomes the exception
                // message. A bundle with none of the three keys is logged in full with a stack
                // trace, then fails as SERVICE_NOT_AVAILABLE.
                if ("RST" == err) {
                    throw IOException("INSTANCE_ID_RESET")
                } else if (err != null) {
                    throw IOException(err)
                } else {
                    Log.w("FirebaseMessaging", "Unexpected response: $resp", Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
        }
    }
}
