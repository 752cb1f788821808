package app.work.db

/**
 * Maps the obfuscated Kotlin text helpers (kotlin.text.StringsKt, merged by the shrinker under
 * this name) that the decompiled code calls as StringSplitter.isEmpty/isBlank/trim onto the
 * Kotlin standard library.
 */
public object StringSplitter {
  @JvmStatic
  public fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

  @JvmStatic
  public fun isBlank(text: CharSequence): Boolean = text.isBlank()

  @JvmStatic
  public fun trim(text: CharSequence): CharSequence = text.trim()
}

// Names WorkQuery uses on other classes: a segment's plain text, the send-to-PC log at warning
// level (LorleFenManager logs info, debug and errors; a warning goes with the info lines).
internal val app.pattern.Segment.plainText: String
    get() = plaintext

internal fun app.compose2.LorleFenManager.logWarn(message: String) = logInfo(message)
