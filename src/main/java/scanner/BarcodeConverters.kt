package scanner

import com.google.mlkit.vision.barcode.common.Barcode
import java.util.Calendar

/** Conversions of ML Kit barcode values. */
object BarcodeConverters {
    /** The raw text of a barcode ("" when it has none). */
    @JvmStatic
    fun rawValue(barcode: Barcode): String = barcode.rawValue ?: ""

    /** A calendar time of an event as a Calendar (month in ML Kit is 1-based). */
    @JvmStatic
    fun toCalendar(time: Barcode.CalendarDateTime): Calendar = Calendar.getInstance().apply {
        clear()
        set(time.year, time.month - 1, time.day, time.hours, time.minutes, time.seconds)
    }
}
