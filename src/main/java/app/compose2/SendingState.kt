// Progress of the files being sent to a PC: percent done, sent, failed and total counts, whether
// the run has finished and the last error message.
package app.compose2

data class SendingState(
    val progress: Int,
    val successCount: Int,
    val failedCount: Int,
    val totalCount: Int,
    val isFinished: Boolean,
    val lastError: String?,
)
