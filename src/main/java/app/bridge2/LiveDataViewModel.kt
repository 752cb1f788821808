/*
 * Holds one LiveData seeded with the initial value; since liveData is a var, it can be replaced.
 */
package app.bridge2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class LiveDataViewModel<T>(initialValue: T?) : ViewModel() {

    var liveData: LiveData<T?> = MutableLiveData<T?>(initialValue)

    fun getData(): LiveData<T?> {
        return liveData
    }
}
