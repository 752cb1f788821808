package ext

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Observes [liveData] for as long as the fragment's view lives.
fun <T> observeWithLifecycle(fragment: Fragment, liveData: LiveData<T>, observer: (T) -> Unit) {
    liveData.observe(fragment.viewLifecycleOwner) { value -> observer(value) }
}

// Observes a Compose state for as long as the fragment's view lives (each new value once).
fun <T> observeWithLifecycle(fragment: Fragment, state: State<T>, observer: (T) -> Unit) {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        snapshotFlow { state.value }.collect { value -> observer(value) }
    }
}
