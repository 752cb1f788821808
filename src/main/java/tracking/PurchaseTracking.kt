package tracking

import android.content.Intent

/** Marks where a purchase flow was entered from (read by the purchase screen's analytics). */
object PurchaseTracking {
    @JvmStatic
    fun putEntryPoint(intent: Intent, key: String, entryPoint: String) {
        intent.putExtra("KEY_ENTRY_POINT", entryPoint)
        intent.putExtra("KEY_ENTRY_TYPE", key)
    }
}
