/*
 * Lists the screens a notification event can come from; toString gives the lowercase name, so
 * SPLASH prints as "splash".
 */
package com.valnotix.livedewarp.event

import androidx.annotation.Keep
import java.util.Locale

class EventNotification {
    @Keep
    enum class NotificationScreen {
        SPLASH,
        SETTINGS,
        ;

        override fun toString(): String {
            return name.lowercase(Locale.ROOT)
        }
    }
}
