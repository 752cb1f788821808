/*
 * Removes the given books' entries from ErrorCodeStore's map, then writes the whole remaining map
 * back as JSON on the store's single-thread scope.
 */
package app.ocr

import com.google.gson.Gson
import kotlinx.coroutines.withContext

object ClearErrorCodes {
    suspend operator fun invoke(bookIds: List<String>) {
        withContext(ErrorCodeStore.scope.coroutineContext) {
            ErrorCodeStore.apply {
                for (bookId in bookIds) {
                    ocrErrorCodeMap.remove(bookId)
                }
                fileContentManager.commit(
                    Gson().toJson(ocrErrorCodeMap)
                )
            }
        }
    }
}
