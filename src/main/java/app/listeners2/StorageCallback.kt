/*
 * Refreshes free storage space through StorageUtils as a Unit callback; all three kinds behave the
 * same.
 */
package app.listeners2

import app.storage.StorageUtils
import com.valnotix.livedewarp.activity.StorageManagementActivity

// `(Unit) -> Unit` callback that calls StorageUtils.updateFreeSpace once the activity's view model is set.
class StorageCallback(
    val activity: StorageManagementActivity,
    val kind: Int
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        when (kind) {
            // A null viewModel throws UninitializedPropertyAccessException instead of refreshing;
            // the view model itself is never passed on.
            0 -> activity.viewModel?.let { StorageUtils.updateFreeSpace() } ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
            1 -> activity.viewModel?.let { StorageUtils.updateFreeSpace() } ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
            else -> activity.viewModel?.let { StorageUtils.updateFreeSpace() } ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
        }
    }
}
