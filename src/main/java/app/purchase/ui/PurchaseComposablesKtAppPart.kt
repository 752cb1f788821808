// The plain program function of the merged Kt class app/purchase/ui/PurchaseComposablesKt.kt (which
// stays out of the build: its composables are compose codegen of several screens): cancelling a running
// handwriting removal. Lines copied from it, then mended.
@file:JvmName("PurchaseComposablesKt")

package app.purchase.ui

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService

public fun cancelHandwritingRemoval(context: Context) {
    // This does nothing when the service is not running, so no foreground service is started just
    // to cancel.
    if (!HandwritingRemovalForegroundService.running) {
        return
    }
    val resultReceiver = HandwritingRemovalForegroundService.resultReceiver
    // The result receiver gets code 400 before the service receives the cancel intent.
    resultReceiver?.send(400, null)
    val intent = Intent(context, HandwritingRemovalForegroundService::class.java)
    intent.putExtra("KEY_CANCELED", true)
    ContextCompat.startForegroundService(context, intent)
}
