package filenames

import android.content.Context
import app.text.sanitizeFileName
import com.valnotix.livedewarp.system.helper.MediaStoreHelper

/** Suggested export file names. */
object FileNames {
    /** A free file name of [type] made from [prefix] (invalid characters replaced, " (n)" when taken). */
    @JvmStatic
    fun buildFileName(context: Context, prefix: CharSequence, type: MediaStoreHelper.OutputType): CharSequence =
        sanitizeFileName(context, prefix, type)

    /** The part of a folder title a file name starts with. */
    @JvmStatic
    fun toFileNamePrefix(title: String): String = title.trim().ifEmpty { "scan" }
}
