/*
 * Describes a bridge to a desktop, which Gson reads and writes under snake_case keys. Its equality
 * and hash cover the ids and the desktop only.
 */
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BridgeInfo(
    @SerializedName("bridge_id") var bridgeId: String = "",
    @SerializedName("established_at_ms") var establishedAtMs: Long = 0,
    @SerializedName("desktop_id") var desktopId: String = "",
    @SerializedName("desktop_info") var desktopInfo: DesktopInfo? = null,
) {
    // The establishment time is not part of a bridge's identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BridgeInfo) return false
        if (bridgeId != other.bridgeId) return false
        if (desktopId != other.desktopId) return false
        // Delegates to DesktopInfo.equals, so only the desktop's id and online flag count here.
        if (desktopInfo != other.desktopInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal bridges share a hash.
        val hashCode = bridgeId.hashCode() * 31 + desktopId.hashCode()
        return hashCode * 31 + (desktopInfo?.hashCode() ?: 0)
    }
}
