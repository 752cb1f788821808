package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep

/**
 * Data class representing a linked PC (receiver).
 */
@Keep
data class UploadPc(
    val name: String,
    val key: String,
    val isOnline: Boolean = false,
    val bridgeId: String = "",
    val desktopId: String = ""
)
