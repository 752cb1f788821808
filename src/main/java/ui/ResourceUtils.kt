// Formatted string resources (ExportPdfPrepareBinding2's notice label).
package ui

import android.content.Context

object ResourceUtils {
    @JvmStatic
    fun formatString(context: Context, resId: Int, vararg args: Any?): String = context.getString(resId, *args)
}
