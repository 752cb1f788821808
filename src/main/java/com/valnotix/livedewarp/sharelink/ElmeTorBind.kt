/*
 * Gson-mapped pair of a uuid and an address, both mutable and kept by @Keep.
 */
package com.valnotix.livedewarp.sharelink

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ElmeTorBind(
    @SerializedName("uuid")
    var uuid: String,

    @SerializedName("address")
    var address: String,
)
