// The app's part of CameraSupport.kt, which stays out of the build (its other functions are
// compose codegen with explicit composer calls and CameraX camera2 request-building internals);
// the callers name it as an object CameraSupport. Kept: the one-element list helper, and the days
// an entry has left from a start day (the trash's section headers, selection/SectionHeaderKeySelector).
package app.camera

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Collections

object CameraSupport {
    @JvmStatic
    fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)
}

fun remainingDaysFrom(fromEpochMillis: Long): Int {
    // Dividing by 1000 drops the sub-second millis. The start instant is converted with the offset
    // the system zone had at that instant and then compared with today's local date.
    val fromDate = Instant.ofEpochSecond(fromEpochMillis / 1000).atZone(ZoneId.systemDefault()).toLocalDate()
    val currentDate = LocalDate.now()
    val usedDays = ChronoUnit.DAYS.between(fromDate, currentDate).toInt()
    // This is 29 minus the whole days since the start. A start of today gives 29, ten days ago
    // gives 19, thirty days ago gives -1, and a future start gives more than 29.
    return 29 - usedDays
}
