// The app's part of CompatUtils.kt, which stays out of the build (its other members are library code
// the shrinker merged in: Compose array helpers, Kotlin metadata signatures, a BouncyCastle SPHINCS
// Merkle tree, Facebook SDK user-property hashing, EditorInfoCompat); same object name, so callers
// are unchanged. Kept: the premium-plan intent, the custom-menu event log and the send-to-PC file
// loop.
package app.compat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.billing2.BillingHelper
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.SystemStateHolder
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import java.io.File
import kotlinx.coroutines.delay
import menu.ArrayPool
import app.compose2.ProgressState
import app.compose2.LorleFenManager

object CompatUtils {
    @JvmStatic
    fun createPremiumPlanIntent(context: Context): Intent {
        return Intent(context, PremiumPlanInfoActivity::class.java)
    }

    // 3. Helper to log the custom menu event
    @JvmStatic
    fun logCustomMenuEvent(menuEntry: ArrayPool) {
        val bundle = Bundle().apply {
            putString("entry", (menuEntry.entry ?: menuEntry.source ?: menuEntry.screen) as String?)
            putString("action", menuEntry.action as String?)
            putString("active_menus", menuEntry.activeMenus as String?)
            putInt("active_menu_count", menuEntry.activeCount)
            putString("deactive_menus", menuEntry.deactiveMenus as String?)
            putInt("deactive_menu_count", menuEntry.deactiveCount)
        }
        Analytics2.logEvent(bundle, "custom_menu")
    }

    @JvmStatic
    suspend fun processFiles(
        bridgeId: String,
        deviceId: String,
        filePaths: ArrayList<String>,
        folderType: String?,
        callback: (Int, Int) -> Unit,
    ) {
        var successCount = 0
        var failedCount = 0
        var processedCount = 0
        var lastError: String? = null
        val totalFiles = filePaths.size
        
        // Upload each existing file in turn
        filePaths.forEach { filePath ->
            val file = File(filePath)
            // Skipped files advance neither processedCount nor the callback, so the final count
            // can stay below totalFiles while the last state still reports 100.
            if (!file.exists()) {
                return@forEach // Skip missing files
            }
            
            // 1. Attempt Upload (Simple attempt, error captured below)
            val result = LorleFenManager.uploadFile(bridgeId, file, deviceId, folderType)
            
            // Example progress: 3 of 8 processed gives 37, since the float is truncated. With an
            // empty list the loop never divides, and only the final state is published.
            processedCount++
            if (result.isSuccess) {
                successCount++
            } else {
                failedCount++
                lastError = result.exceptionOrNull()?.message
            }
            
            // 2. Progress Reporting (Always update progress regardless of success/failure)
            val currentProgress = (processedCount.toFloat() / totalFiles * 100).toInt()
            
            callback(processedCount, totalFiles)
            
            // 3. Quota Management (Decrement the remaining free quota)
            if (!BillingHelper.isSubscribed) {
                // Decrement user quota
                val remainingQuota = SystemStateHolder.exportSession.value.remainingQuota
                // Quota drops once per processed file, whether the upload succeeded or failed.
                remainingQuota.set(remainingQuota.get() - 1)
            }
            
            // Publish the current progress
            LorleFenManager.progressFlow.value = ProgressState(
                currentProgress.coerceIn(0, 100),
                successCount,
                failedCount,
                totalFiles,
                false,
                lastError,
            )
            
            // Brief pause between files
            delay(10)
        }
        
        // Final completion update
        LorleFenManager.progressFlow.value = ProgressState(
            100.coerceIn(0, 100),
            successCount,
            failedCount,
            totalFiles,
            true,
            lastError,
        )
    }
}
