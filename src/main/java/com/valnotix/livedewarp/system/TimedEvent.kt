// TimedEvent: an analytics event being timed (backup, restore): when it started and ended, and the figures it reports.
package com.valnotix.livedewarp.system

class TimedEvent(
    @JvmField var startTime: Long = 0L,
    @JvmField var endTime: Long = 0L,
    @JvmField var payload: Any? = null,
)
