// DataViewModel: a view model that holds one value handed to it at creation (by SingleDataViewModelFactory) as LiveData.
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class DataViewModel(data: Any?) : ViewModel() {
    val liveData = MutableLiveData<Any?>(data)
}
