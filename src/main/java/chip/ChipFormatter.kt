// The text a file-name chip stands for today (FilenameEditBinding
// checks that each chip span still reads so): app.ui6.formatDatePattern.
package chip

import app.pattern.Chip
import app.ui6.formatDatePattern

object ChipFormatter {
    /** YYYY -> "2026", YY -> "26", MM/DD zero-padded, UNDERSCORE -> "_", FOLDERNAME -> [bookTitle]. */
    @JvmStatic
    fun format(kind: Chip, bookTitle: String): String = formatDatePattern(kind, bookTitle)
}
