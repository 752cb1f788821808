// Maps the obfuscated facade androidx.lifecycle.e0_2 (lifecycle-ktx helpers merged by the shrinker)
// onto the real API: k = lifecycleScope, m = viewModelScope, n = liveData(context, block),
// o = LiveData.map, b/l = Flow.asLiveData, d = CreationExtras.createSavedStateHandle.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

object e0_2 {
    @JvmStatic
    fun k(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun m(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** block is a suspend lambda taking the LiveDataScope (compiled form: a two-argument function). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun n(context: CoroutineContext, block: Any): LiveData<Any?> =
        liveData(context, block = block as suspend LiveDataScope<Any?>.() -> Unit)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun o(source: LiveData<*>, transform: Any): LiveData<Any?> =
        (source as LiveData<Any?>).map(transform as (Any?) -> Any?)

    @JvmStatic
    fun b(flow: Flow<*>): LiveData<*> = flow.asLiveData()

    @JvmStatic
    fun l(flow: Flow<*>): LiveData<*> = flow.asLiveData()

    @JvmStatic
    fun d(extras: CreationExtras): SavedStateHandle = extras.createSavedStateHandle()
}
