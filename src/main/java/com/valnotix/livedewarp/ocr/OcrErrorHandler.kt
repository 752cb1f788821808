// OcrErrorHandler: the failures of the OCR pipeline (upload, server answer, result file, database
// sync, timeout), told apart by type when they are logged.
package com.valnotix.livedewarp.ocr

object OcrErrorHandler {
    /** The server answered the OCR request with an HTTP error code (4xx or 5xx). */
    class BadResponseException(val code: Int) : Exception("OCR Error : bad response $code")

    /** The result document lacks "text" or "textAnnotation". */
    class InvalidOcrResultFormatException : Exception("OCR Error : invalid result format")

    /** The result could not be written into the page's file. */
    class OcrResultFileException(message: String?, cause: Throwable?) : Exception(message, cause)

    /** The OCR work could not be queued. */
    class FailedToEnqueueException : Exception("OCR Error : failed to enqueue")

    /** A page is DISPATCHED but has no OCR task. */
    class DatabaseSyncException : Exception("OCR Error : database is not synced")

    /** No result arrived in time. */
    class OcrTimeoutException : Exception("OCR Error : timeout")
}
