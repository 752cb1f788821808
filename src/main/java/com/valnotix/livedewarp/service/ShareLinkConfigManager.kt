/*
 * Holds the share-link availability and base URL, which start as UNAVAILABLE and "v1", and
 * replaces them from the "share_link" remote config JSON. Both values change together, and only
 * when both status and version are valid, so a missing, bad or partial config keeps the previous
 * values.
 */
package com.valnotix.livedewarp.service

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import app.auth.view.AppLog as Logger

object ShareLinkConfigManager {
    var availability = ShareLinkAvailability.UNAVAILABLE
    var baseUrl = "v1"
    val gson = Gson()

    fun applyRemoteConfig(remoteConfig: FirebaseRemoteConfig?) {
        try {
            val configJsonString = remoteConfig
                ?.let { it.getString("share_link") }
                ?.takeIf { it.isNotEmpty() }
                ?.let { it.apply { Logger.log("[Api]: fetchConfig: $this") } }
                ?: return
            val config = gson.fromJson(configJsonString, ShareLinkService.ShareLinkConfig::class.java)
            val availability = when (config.getStatus()) {
                "available" -> ShareLinkAvailability.AVAILABLE
                "unavailable" -> ShareLinkAvailability.UNAVAILABLE
                else -> null
            } ?: return
            val baseUrl = config.getVersion().ifEmpty { null } ?: return
            ShareLinkConfigManager.availability = availability
            ShareLinkConfigManager.baseUrl = baseUrl
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
}
