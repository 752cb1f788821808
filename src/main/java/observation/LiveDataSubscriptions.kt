package observation

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

object LiveDataSubscriptions {
    /** Observes [liveData] without a lifecycle (for as long as its holder lives). */
    @JvmStatic
    fun <T> subscribe(liveData: LiveData<T>, observer: Observer<in T>) = liveData.observeForever(observer)
}
