/*
 * Runs one deferred action picked by an integer id, casting the untyped owner to the type that id
 * needs and passing payload as its integer argument.
 */
package app.bookshelf

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.backpress.DelayedActionOwner
import kotlinx.coroutines.delay

internal class DelayedActionJob(
    private val actionId: Int,
    private val payload: Int,
    private val owner: Any?
) {
    suspend fun run() {
        when (actionId) {
            ACTION_PRESET_LOAD -> {
                val vm = owner as PresetEditViewModel
                val preset =
                    vm.presetRepository.load(payload)
                vm.presetNameFlow.value = preset
                vm.chipSelectionFlow.value = preset
            }

            ACTION_EVENT -> {
                (owner as ExportPresetViewModel).events.emit(payload)
            }

            ACTION_NOTIFICATION -> {
                // Suspends the caller for five seconds, then cancels the notification whose id is
                // payload.
                delay(5000)
                NotificationManagerCompat.from(owner as Context).cancel(payload)
            }

            else -> {
                (owner as DelayedActionOwner).controller.select(payload)
            }
        }
    }

    companion object {
        const val ACTION_PRESET_LOAD = 0
        const val ACTION_EVENT = 1
        const val ACTION_NOTIFICATION = 2
        /**
         * Has no branch of its own in run, so it takes the else path.
         */
        const val ACTION_FAB_VISIBILITY = 3
    }
}
