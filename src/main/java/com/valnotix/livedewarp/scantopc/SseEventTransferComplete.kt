package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import ja.c_2

/**
 * TRANSFER_COMPLETE 이벤트 데이터.
 */
@Keep
data class SseEventTransferComplete(
    @c_2("receiver_id") val receiverId: String,
    @c_2("file_id")     val fileId: String,
    @c_2("result")      val result: String
) : SseEvent("TRANSFER_COMPLETE")
