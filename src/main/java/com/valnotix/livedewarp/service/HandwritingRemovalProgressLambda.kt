/*
 * Reports handwriting-removal progress to the user and to the caller: progress runs once for each
 * processed page, and completion runs at the end. Both work on counters and a result receiver kept
 * on the service's companion. Both post under notification id 1236478, so each post replaces the
 * previous one. completion compares the two counters to choose its outcome, so it reports success
 * only if progress ran exactly totalCount times.
 */
package com.valnotix.livedewarp.service

import g2.s_2
import g2.f
import g2.n
import g2.o
import util.postNotification
import util.postNotificationWithIntent

// Counts one more processed page, refreshes the progress notification and reports progress (200).
internal fun progress(hwrService: HandwritingRemovalForegroundService) {
    // The counter goes up first, so the text below already counts this page: with totalCount 5,
    // the third call shows (3/5).
    HandwritingRemovalForegroundService.completedCount++
    with(hwrService.notificationBuilder) {
        f = s_2.b(
            hwrService.getString(2132019133) +
                    " (${HandwritingRemovalForegroundService.completedCount}/${HandwritingRemovalForegroundService.totalCount})"
        )
        n = HandwritingRemovalForegroundService.totalCount
        o = HandwritingRemovalForegroundService.completedCount
        postNotification(
            context = hwrService,
            id = 1236478,
            notification = build()
        )
    }
    HandwritingRemovalForegroundService.resultReceiver.send(200, null)
}

// Posts the final notification and reports 300 when every page was processed, 500 otherwise.
internal fun completion(hwrService: HandwritingRemovalForegroundService) {
    // Only exact equality counts as success: 4 of 5 sends 500, and so does any overshoot.
    if (HandwritingRemovalForegroundService.completedCount == HandwritingRemovalForegroundService.totalCount) {
        postNotificationWithIntent(
            context = hwrService,
            title = hwrService.getString(2132017987),
            text = hwrService.getString(2132017989),
            resultReceiver = null,
            channelId = "channel_default_id",
            id = 1236478,
            intent = hwrService.createLibraryPendingIntent()
        )
        HandwritingRemovalForegroundService.resultReceiver.send(300, null)
    } else {
        postNotificationWithIntent(
            context = hwrService,
            title = hwrService.getString(2132017987),
            text = hwrService.getString(2132017988),
            resultReceiver = null,
            channelId = "channel_default_id",
            id = 1236478,
            intent = hwrService.createLibraryPendingIntent()
        )
        HandwritingRemovalForegroundService.resultReceiver.send(500, null)
    }
}
