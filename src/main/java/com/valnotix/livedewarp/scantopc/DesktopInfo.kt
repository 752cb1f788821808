/*
 * Describes a desktop as Gson maps it from JSON, with its identity reduced to its id and online
 * flag.
 */
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DesktopInfo(
    var id: String = "",
    @SerializedName("encrypt_key") var encryptKey: String = "",
    @SerializedName("last_seen_ms") var lastSeenMs: Long = 0,
    var model: String = "",
    var name: String = "",
    var online: Boolean = false,
    var os: String = "",
) {
    // Two desktops are equal when they share the id and the online state.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DesktopInfo) return false
        if (id != other.id) return false
        return online == other.online
    }

    /**
     * Uses only the two fields that equals compares, so records that differ in name, key or
     * last-seen time hash alike.
     */
    override fun hashCode(): Int = online.hashCode() + id.hashCode() * 31
}
