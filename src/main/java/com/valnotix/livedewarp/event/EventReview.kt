/*
 * Lists the export formats that can trigger a review event; getName, not toString, gives the
 * lowercase form, so EXPORT_PDF becomes "export_pdf".
 */
package com.valnotix.livedewarp.event

import androidx.annotation.Keep
import java.util.Locale

class EventReview {
    @Keep
    enum class Trigger {
        EXPORT_PDF,
        EXPORT_TXT,
        EXPORT_ZIP,
        EXPORT_JPG,
        EXPORT_DOCX,
        ;

        fun getName(): String {
            return name.lowercase(Locale.ROOT)
        }
    }
}
