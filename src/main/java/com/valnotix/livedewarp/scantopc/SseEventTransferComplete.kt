package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * TRANSFER_COMPLETE 이벤트 데이터.
 */
@Keep
data class SseEventTransferComplete(
    @SerializedName("receiver_id") val receiverId: String,
    @SerializedName("file_id")     val fileId: String,
    @SerializedName("result")      val result: String
) : SseEvent("TRANSFER_COMPLETE")
