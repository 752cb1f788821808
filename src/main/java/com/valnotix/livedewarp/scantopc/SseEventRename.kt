package com.valnotix.livedewarp.scantopc

import androidx.annotation.Keep
import ja.c_2

// 'RENAME' 이벤트 수신 시 사용하는 데이터 클래스
@Keep
data class SseEventRename(
    @c_2("device_id") val deviceId: String,
    @c_2("new_name") val newName: String
) : SseEvent("RENAME")
