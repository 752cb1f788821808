// Maps the obfuscated facade androidx.lifecycle.e0_2 (lifecycle-ktx helpers merged by the shrinker)
// onto the real API: b = Flow.asLiveData. Kept only for the subscription-status line of
// share/ShareViewModel.java, which is left as it is.
package androidx.lifecycle

import kotlinx.coroutines.flow.Flow

object e0_2 {
    @JvmStatic
    fun b(flow: Flow<*>): LiveData<*> = flow.asLiveData()
}
