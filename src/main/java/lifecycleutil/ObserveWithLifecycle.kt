// lifecycleutil.observeWithLifecycle: observes a LiveData for as long as a fragment's view lives.
package lifecycleutil

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

fun <T> observeWithLifecycle(fragment: Fragment, liveData: LiveData<T>, observer: (T) -> Unit) =
    ext.observeWithLifecycle(fragment, liveData, observer)
