/*
 * Lists where a shortcut event can come from; toString lowercases the constant with Locale.ROOT,
 * so SEND_PC prints as "send_pc" whatever the device locale.
 */
package com.valnotix.livedewarp.event

import androidx.annotation.Keep
import java.util.Locale

class EventShortcut {
    @Keep
    enum class SourceType {
        PDF_EXPORT,
        FOLDER,
        SHARE,
        SEND_PC,
        SHARE_LINK,
        RESET,
        CLOSE_SCREEN,
        CLOSE_ICON,
        OPEN,
        ;

        override fun toString(): String {
            return name.lowercase(Locale.ROOT)
        }
    }
}
