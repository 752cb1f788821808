// DateFormats: date formats of file names (a shared page is named by its creation time, e.g. 20240131_142501).
package util

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    @JvmField
    val pageDate = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
}
