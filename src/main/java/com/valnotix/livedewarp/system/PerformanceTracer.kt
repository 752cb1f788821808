/*
 * Wraps a Firebase Performance trace, keeping its attributes in insertion order and timing it in
 * microseconds from System.nanoTime. start and stop each take effect only once, with -1 marking a
 * time not yet taken, and stop does nothing before start. On stop, an analytics "performance"
 * event is logged carrying the attributes, the trace name and the elapsed microseconds.
 */
package com.valnotix.livedewarp.system

import android.os.Bundle
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

public class PerformanceTracer(@JvmField val name: String) {

    @JvmField
    val trace: Trace

    @JvmField
    val attributes = LinkedHashMap<String?, String>()

    @JvmField
    var startTimeUs: Long = -1L

    @JvmField
    var endTimeUs: Long = -1L

    init {
        FirebasePerformance.getInstance()
        trace = Trace.create(name)
    }

    fun putAttribute(key: String?, value: String) {
        // A null key throws here, before anything is added to the trace or the map.
        trace.putAttribute(key!!, value)
        attributes[key] = value
    }

    fun start() {
        if (startTimeUs != -1L) {
            return
        }
        trace.start()
        startTimeUs = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
    }

    fun stop() {
        if (startTimeUs == -1L || endTimeUs != -1L) {
            return
        }
        trace.stop()
        val now = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
        endTimeUs = now
        val start = startTimeUs
        val elapsedUs = if (start != -1L && now != -1L) now - start else -1L
        val bundle = Bundle()
        for ((key, value) in attributes) {
            bundle.putString(key, value)
        }
        // These are written after the attributes, so an attribute named "name" or
        // "elapsed_time_us" is overwritten in the event.
        bundle.putString("name", name)
        bundle.putLong("elapsed_time_us", elapsedUs)
        Analytics2.logEvent(bundle, "performance")
        var elapsed = -1L
        val startUs = startTimeUs
        if (startUs != -1L) {
            val endUs = endTimeUs
            if (endUs != -1L) {
                elapsed = endUs - startUs
            }
        }
        val elapsedMillis = elapsed / 1000
    }
}
