// OcrRepository's syncer: submit() re-reads the OCR tickets in the repository's scope (the free
// monthly quota, which a new month refills; the counter posts the new values to the ticket flow).
package app.ocr

import com.valnotix.livedewarp.system.QuotaManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OcrSyncDispatcher(private val scope: CoroutineScope) {
    fun submit() {
        scope.launch { QuotaManager.quota.refresh() }
    }
}
