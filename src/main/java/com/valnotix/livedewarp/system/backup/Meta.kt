/*
 * Backup header: format version, platform, user, device and creation time.
 */
package com.valnotix.livedewarp.system.backup

import androidx.annotation.Keep

@Keep
data class Meta(
    val version: String,
    val platform: String,
    val userId: String,
    val deviceInfo: String,
    val createdAt: Long
)
