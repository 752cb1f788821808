package com.valnotix.livedewarp.sharelink

import androidx.annotation.Keep

import ja.c_2

@Keep
data class ElmeTorBind(
    @c_2("uuid")
    var uuid: String,

    @c_2("address")
    var address: String,
)
