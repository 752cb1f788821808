package app.text

import android.content.Context
import com.valnotix.livedewarp.system.helper.MediaStoreHelper

/** File-name helpers under the object name the export screens call. */
object FileNameUtils {
    /** The name made safe for a file of [type] (see sanitizeFileName). */
    @JvmStatic
    fun formatFileName(context: Context, name: CharSequence, type: MediaStoreHelper.OutputType): String =
        sanitizeFileName(context, name, type).toString()
}
