/*
 * Streams a byte array as a form-typed request body in 100 KiB chunks and calls the
 * TransferCallback after each chunk. An error opening the array goes to onFailure, while write
 * errors propagate to the call.
 */
package app.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * RequestBody Writer takes TransferCallback to track progress
 */
internal class ByteArrayRequestBody(
    private val bytes: ByteArray,
    private val progressListener: TransferCallback,
) : RequestBody() {
    override fun contentType() = MultipartBody.FORM
    override fun contentLength() = bytes.size.toLong()
    override fun writeTo(sink: BufferedSink) {
        val callback = progressListener
        val inputStream = try {
            bytes.inputStream()
        } catch (e: Exception) {
            callback.onFailure(e)
            return
        }

        val buffer = ByteArray(100 * 1024)
        var total = 0L
        try {
            var n = 0
            inputStream.use { inputStream ->
                while (inputStream.read(buffer).also { n = it } != -1) {
                    sink.write(buffer, 0, n)
                    total += n
                    // Receives chunk size, running total and full size; a 256000-byte array
                    // reports chunks of 102400, 102400 and 51200, with the total ending at 256000.
                    callback.onProgress(n, total, bytes.size.toLong())
                }
            }
        } catch (e: Exception) {
            // Failures are rethrown so the call fails with the original exception.
            throw e
        }
    }
}
