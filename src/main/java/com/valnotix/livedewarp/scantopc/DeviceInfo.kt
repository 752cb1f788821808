/*
 * Describes this device for JSON through Gson. connectedTo stays null until set and is the only
 * mutable field.
 */
package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceInfo(
    val os: String = "",
    @SerializedName("owner_uid") val ownerUid: String = "",
    val name: String = "",
    val model: String = "",
    @SerializedName("connected_to") var connectedTo: String? = null,
)
