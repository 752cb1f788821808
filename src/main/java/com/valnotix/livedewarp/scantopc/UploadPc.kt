package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import hf.a_2

/**
 * Data class representing a linked PC (receiver).
 */
@Keep
data class UploadPc(
    val name: String,
    @a_2 val key: String,
    val isOnline: Boolean = false,
    val bridgeId: String = "",
    val desktopId: String = ""
)
