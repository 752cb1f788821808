package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// 'REVOKE' 이벤트 수신 시 사용하는 데이터 클래스
@Keep
data class SseEventRevoke(
    @SerializedName("device_id") val deviceId: String
) : SseEvent("REVOKE")
