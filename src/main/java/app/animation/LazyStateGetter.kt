/*
 * Turns one snapshot state into a lazy getter; index picks whether the value is cast, wrapped in a
 * callback or listener holder, or invoked as a stored function.
 */
package app.animation

import app.coroutines.ComposeState
import app.coroutines.SnapshotState
import callback.CallbackHolder
import kotlin.jvm.internal.Lambda
import listener.ListenerHolder
import provider.ProvidedValue

class LazyStateGetter(
    private val state: SnapshotState,
    private val index: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // Any index other than 0 to 4 reads the value as a Boolean.
        return when (index) {
            0 -> (state.value as AnalyticsHolder)
            1 -> CallbackHolder(state.value as (Any?) -> Unit)
            2 -> ListenerHolder(state.value as (Any?) -> Unit)
            3 -> (state.value as () -> ProvidedValue).invoke()
            4 -> (state as ComposeState?)?.value as List<*>?
            else -> (state.value as Boolean)
        }
    }
}
