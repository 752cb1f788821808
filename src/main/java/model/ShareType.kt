package model

import java.util.Locale

/** What is shared: page images, or an exported file. */
enum class ShareType {
    IMAGE,
    MULTIPLE_IMAGES,
    PLAIN_TEXT,
    PDF,
    TXT,
    ZIP,
    DOCX;

    override fun toString(): String = name.lowercase(Locale.US)
}
