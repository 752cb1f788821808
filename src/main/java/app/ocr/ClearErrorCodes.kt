package app.ocr

import app.error.OcrErrorCode
import app.storage.toJsonMap
import kotlinx.coroutines.withContext

object ClearErrorCodes {
    suspend operator fun invoke(bookIds: List<String>) {
        // Runs on the store's single thread, so the map edit and commit happen together, in turn
        // with other work on that scope.
        withContext(ErrorCodeStore.scope.coroutineContext) {
            ErrorCodeStore.apply {
                for (bookId in bookIds) {
                    ocrErrorCodeMap.remove(bookId)
                }
                // Commits the whole map, even when no id matched or the list was empty.
                fileContentManager.commit(
                    ocrErrorCodeMap.toJsonMap(OcrErrorCode::class.java)
                )
            }
        }
    }
}
