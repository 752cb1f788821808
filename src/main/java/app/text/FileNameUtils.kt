package app.text

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import app.storage.MediaFiles
import com.valnotix.livedewarp.system.helper.MediaStoreHelper
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// Provides various useful extensions for file names.

/** Characters that are not allowed in file names. */
val invalidChars: Set<Char> =
  buildSet { addAll('\u0000'..'\u001F'); addAll("\"*/:<>?\\|".toList()); add('\u007F') }

/**
 * Add file type to this sequence, if not already added.
 */
fun CharSequence.withExtension(ext: String): CharSequence =
  this.takeIf { it.getExtension() == ext }
    ?: if (this is Spannable) SpannableStringBuilder(this).append(".$ext")
    else "$this.$ext"

/**
 * Remove or replace problematic characters from a suggested title, and return a file name
 * with extension that does not exist yet.
 *
 * @param context [Context] for testing if file exists.
 * @param baseFilename Proposed file name, with or without its extension.
 * @param type If file exists, needs file type to detect name.
 */
fun sanitizeFileName(context: Context, baseFilename: CharSequence, type: MediaStoreHelper.OutputType): CharSequence {
  // Remove if file type was included in [baseFilename]
  val noExtensionName = SpannableStringBuilder(baseFilename.removeExtension(type.extension))

  // Shares the builder, so the replacements below show up here.
  var sanitizedString: CharSequence = noExtensionName
  // Each replacement swaps one character for one, so the indices stay valid while iterating the
  // same builder.
  noExtensionName.forEachIndexed { i, c ->
    when {
      c in invalidChars   -> noExtensionName.replace(i, i + 1, "_") // Unwanted chars.
      // getExtension ignores a dot at index 0, so a name starting with a dot would have no
      // extension.
      i == 0 && c == '.' -> noExtensionName.replace(i, i + 1, "_") // Leading dot.
    }
  }

  // Empty input is named temp before the extension is added.
  if (noExtensionName.isEmpty())
    sanitizedString = "temp"

  // If file exists, suffix appropriate index.
  var offset = 0
  var candidate: CharSequence = sanitizedString
  // Each try costs one MediaStore query: "scan", then "scan (1)", "scan (2)" and so on until a
  // name is free. There is no upper bound.
  while (true) {
    val fileName = candidate.withExtension(type.extension)
    val existsInMediaStore = MediaFiles.existsInMediaStore(context, fileName.toString(), type)
    if (!existsInMediaStore) return fileName
    ++offset
    // Built from sanitizedString rather than candidate, so suffixes don't stack into "scan (1)
    // (2)".
    candidate = "$sanitizedString ($offset)"
  }
}

/**
 * Add the current date at the end of this file name.
 * Returns new file name with current date added.
 * For example:
 * "file name" => "file name_yyyyMMdd"
 */
fun CharSequence.withDateSuffix(): String =
  "${this}_${LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))}"

/**
 * Returns everything after the dot in this file name, or null if there is no dot
 * past the first character.
 */
fun CharSequence.getExtension(): String? =
  indexOf(".", ignoreCase = false)
    .takeIf { it > 0 }
    ?.let { this.subSequence(it + 1, this.length).toString() }

/**
 * Converse of [withExtension], removes file type from [CharSequence] if it matches
 * [extension].
 */
fun CharSequence.removeExtension(extension: String): CharSequence =
  this
    .takeIf { it.getExtension() == extension }
    ?.let { it.dropLast(extension.length + 1) }
    ?: this
