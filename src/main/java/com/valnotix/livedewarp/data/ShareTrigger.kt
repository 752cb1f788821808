// Where an export or share was started from; logged as the "trigger" analytics value (lowercase name).
package com.valnotix.livedewarp.data

enum class ShareTrigger {
    SHORTCUT,
    FOLDER_EXPORT,
    FOLDER_SHARE,
    PAGE_EXPORT,
    PAGE_SHARE,
    ;

    override fun toString(): String = name.lowercase()

    companion object {
        /**
         * The export screen an export event was started on: the page viewer gives PAGE_EXPORT,
         * the camera's shortcut gives SHORTCUT, a folder screen FOLDER_EXPORT.
         */
        @JvmStatic
        fun fromScreen(screen: Any?): ShareTrigger {
            val name = screen.toString().uppercase()
            return when {
                name.contains("PAGE") -> PAGE_EXPORT
                name.contains("CAMERA") || name.contains("SHORTCUT") -> SHORTCUT
                else -> FOLDER_EXPORT
            }
        }
    }
}
