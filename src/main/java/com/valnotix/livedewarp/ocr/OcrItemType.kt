/*
 * Enum of OCR item kinds whose string form is the lowercase constant name.
 */
package com.valnotix.livedewarp.ocr

import androidx.annotation.Keep

@Keep
enum class OcrItemType {

    DAILY_FREE, REWARDED_AD, REWARDED_ETC, TICKET_SUBS, TICKET_INAPP;

    override fun toString(): String = this.name.lowercase()

    companion object {

        // Reverses toString with case-sensitive matching. "daily_free" gives DAILY_FREE, while
        // "DAILY_FREE", null or unknown text give null.
        fun fromName(string: String?): OcrItemType? {
            return when (string) {
                DAILY_FREE.toString() -> DAILY_FREE
                TICKET_SUBS.toString() -> TICKET_SUBS
                TICKET_INAPP.toString() -> TICKET_INAPP
                REWARDED_AD.toString() -> REWARDED_AD
                REWARDED_ETC.toString() -> REWARDED_ETC
                else -> null
            }
        }
    }
}
