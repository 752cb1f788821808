// TraceSection: a Firebase Performance custom trace around a piece of work (system/HandwritingRemover times each
// handwriting removal with its size and GPU use as attributes).
package com.valnotix.livedewarp.system

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class TraceSection(name: String) {
    private val trace: Trace? = runCatching { FirebasePerformance.getInstance().newTrace(name) }.getOrNull()

    fun putAttribute(key: String, value: String) {
        trace?.putAttribute(key, value)
    }

    fun start() {
        trace?.start()
    }

    fun stop() {
        trace?.stop()
    }
}
