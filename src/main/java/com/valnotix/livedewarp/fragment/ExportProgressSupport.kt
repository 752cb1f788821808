package com.valnotix.livedewarp.fragment

import android.net.Uri
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs the block once the lifecycle is at least started (the obfuscated launchWhenStarted). */
@Suppress("DEPRECATION")
fun LifecycleCoroutineScope.a(block: suspend CoroutineScope.() -> Unit): Job = launchWhenStarted(block)

/** The first text line of the export-progress layout is the "Exporting ..." title. */
val app.databinding.ExportProgressBaseBinding.title: android.widget.TextView get() = mFirstText

/** The export's output location. */
val ExportProgressFragment<*>.file: Uri get() = outputUri

/** Coroutine body posted by the export's error callback: shows the error through the fragment. */
@Suppress("FunctionName")
fun `ExportProgressFragment$onErrorListener$1$1`(
    fragment: ExportProgressFragment<*>,
    exception: Exception,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
): suspend CoroutineScope.() -> Unit = { fragment.onErrorListener(exception) }

/** Coroutine body posted by the export's success callback: moves on to the result screen. */
@Suppress("FunctionName")
fun `ExportProgressFragment$onSuccessListener$1$2`(
    fragment: ExportProgressFragment<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
): suspend CoroutineScope.() -> Unit = { fragment.onSuccessListener() }

/** The screen's name as sent with analytics events ("camera", "page", ...). */
fun analytics.ExportScreen.toEventName(): String = toString()

/** The screen's label as sent with document-export events. */
fun analytics.ExportScreen.label(): String = toString()

/** The second text line of the export-progress layout (the TXT export's message). */
val app.databinding.ExportProgressBaseBinding.message: android.widget.TextView get() = mSecondText

/** Success listener, called by name. */
fun (() -> Unit).onSuccess() = invoke()

/** Progress listener, called by name (percent). */
fun ((Float) -> Unit).onProgress(progress: Float) = invoke(progress)

/** Sends the DOCX export's analytics event. */
fun analytics.EventTracker.track(event: events.DocumentExportedEvent) =
    tracking.AnalyticsTracker.track(event.toExportEvent())
