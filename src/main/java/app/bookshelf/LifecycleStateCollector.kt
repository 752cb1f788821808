/*
 * Bridges camera view model state into other consumers: collectOwner forwards recentCountFlag, as
 * a flow, to a LiveDataScope through an EventDispatcher, and updateLock emits a lock state derived
 * from the given plan.
 */
package app.bookshelf

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asFlow
import app.billing2.PlanType
import app.billing2.PremiumFeatures
import app.model.LockState
import app.core.EventDispatcher

class LifecycleStateCollector(private val viewModel: CameraViewModel) {

    suspend fun collectOwner(owner: LiveDataScope<*>) {
        val flow = viewModel.recentCountFlag
        val collector = EventDispatcher(owner, 3)
        // Suspends for as long as the LiveData flow stays collected.
        flow.asFlow().collect(collector)
    }

    suspend fun updateLock(plan: PlanType) {
        val locked = PremiumFeatures.isPremiumFeature(plan)
        val lockState = if (locked) LockState.UNLOCKED else LockState.LOCKED
        viewModel.lockStateFlow.emit(lockState)
    }
}
