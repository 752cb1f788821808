// Checks a file name the user chose for an export against the given
// rules, in their order; the first rule it breaks decides the failure (its exception tells the
// screen which message to show). Callers: ExportPdfPrepareBinding2 (check()), the TXT/ZIP name
// dialog app.actions2.ExportDialogInvoker (validate()).
package validation

import android.content.Context
import app.storage.MediaFiles
import app.text.FilenameError
import app.text.invalidChars
import com.valnotix.livedewarp.system.extensions.FilenameDuplicateException
import com.valnotix.livedewarp.system.extensions.FilenameEmptyException
import com.valnotix.livedewarp.system.extensions.FilenameInvalidCharException
import com.valnotix.livedewarp.system.extensions.FilenameTooLongException
import com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType

class FilenameCheck(
    private val context: Context,
    private val filename: CharSequence,
    private val type: OutputType,
    private val rules: List<FilenameError>,
    /** The callers pass 7 (the decompiled default-argument mask); no rule depends on it. */
    @Suppress("UNUSED_PARAMETER") flags: Int = 0,
) {
    /** The name (with its extension) when every rule passes, else the first failure. */
    fun validate(): Result<String> {
        val name = filename.toString()
        val base = name.removeSuffix("." + type.extension)
        for (rule in rules) {
            val error: Exception? = when (rule) {
                FilenameError.FILENAME_EMPTY -> if (base.isBlank()) FilenameEmptyException() else null
                FilenameError.STARTS_WITH_PERIOD -> if (name.startsWith(".")) FilenameInvalidCharException(".") else null
                FilenameError.FILENAME_LENGTH -> if (name.length > MAX_LENGTH) FilenameTooLongException() else null
                FilenameError.INVALID_CHAR -> name.firstOrNull { it in invalidChars }?.let { FilenameInvalidCharException(it.toString()) }
                FilenameError.DUPLICATE ->
                    if (MediaFiles.existsInMediaStore(context, name, type)) FilenameDuplicateException() else null
            }
            if (error != null) return Result.failure(error)
        }
        return Result.success(name)
    }

    /** The name ExportPdfPrepareBinding2 calls it by. */
    fun check(): Result<String> = validate()

    companion object {
        /** File names longer than this are refused (the message says "exceeds 256 characters"). */
        const val MAX_LENGTH = 256
    }
}
