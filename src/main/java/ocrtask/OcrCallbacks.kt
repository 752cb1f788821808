package ocrtask

import java.util.UUID

/** What OcrTaskRunner.run reports: OCR was canceled, not needed, or dispatched for these page ids. */
interface OcrRunnerCallback {
    fun onCanceled()
    fun onSkipped()
    fun onDispatched(uuids: List<String>)
}

/** What OcrTaskRunner.requestOcr reports to the TXT export. */
interface OcrTaskCallback {
    fun onUuidsReady(uuids: List<UUID>)
    fun onOcrFinished()
    fun onOcrError()
}
