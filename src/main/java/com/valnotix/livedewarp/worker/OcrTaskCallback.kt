// OcrTaskCallback and OcrResult: what OcrWorker.enqueue reports to its caller: the pages it
// dispatched to OCR.
package com.valnotix.livedewarp.worker

fun interface OcrTaskCallback {
    fun onComplete(tasks: List<OcrResult.TaskInfo>)
}

object OcrResult {
    enum class ErrorCode { None, NoConnection, Failed }

    data class TaskInfo(
        val uuid: String,
        val path: String,
        val longId: String,
        val errorCode: ErrorCode,
    )
}
