package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// 'RENAME' 이벤트 수신 시 사용하는 데이터 클래스
@Keep
data class SseEventRename(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("new_name") val newName: String
) : SseEvent("RENAME")
