package app.compose2

import app.dialog.DialogStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

class SendProgressJob(
    val total: Int,
    val scope: DialogStateHolder,
    val messageFormatter: (Int, Int) -> String,
    val successCount: IntRef,
    val failedCount: IntRef,
    val error: ObjectRef<Throwable?>
) {
    // Collects until the collector cancels the given scope.
    suspend fun run(coroutineScope: CoroutineScope): Nothing {
        // The Nothing return type holds because this collect never completes normally; it ends
        // only when ProgressCollector cancels coroutineScope.
        ScanToPcProgress.progressUpdates.collect(
            ProgressCollector(
                total,
                scope,
                messageFormatter,
                successCount,
                failedCount,
                coroutineScope,
                error
            )
        )
        // The flow never completes; should it, the wait ends like a cancellation.
        throw kotlinx.coroutines.CancellationException("progress updates ended")
    }
}
