/*
 * Decides whether a book's pending survey may show, blocking it within ten minutes of the time
 * recorded for its id.
 */
package com.valnotix.livedewarp.system

import model.Book

object SurveyCooldown {
    val shownTimestamps = LinkedHashMap<Long, Long>()
    val cooldownLock = CooldownLock()

    private fun isWithinCooldown(id: Long): Boolean {
        val lastShown = shownTimestamps[id] ?: return false
        // The bound is inclusive, so exactly 600000 ms after the last show still blocks.
        return System.currentTimeMillis() - lastShown <= 10 * 60 * 1000 // 10 minutes
    }

    fun Book.shouldShowSurvey(): Boolean {
        return surveyPending && !isWithinCooldown(id)
    }
}
