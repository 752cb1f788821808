package com.valnotix.livedewarp.system

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class UtcClock {
    // Current UTC time shifted by the configured offset in milliseconds.
    fun currentTime(): Instant {
        // The offset may be any Number and is truncated to whole milliseconds; a negative offset
        // moves time back.
        return Clock.System.now() +
            (ClockConfig.offset.lazyValue.value as Number).toLong().toDuration(DurationUnit.MILLISECONDS)
    }
}
