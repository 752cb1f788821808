package ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** The owner to observe with: a fragment's view while it has one, else the owner itself. */
internal fun LifecycleOwner.observingOwner(): LifecycleOwner =
    if (this is Fragment && view != null) viewLifecycleOwner else this

/** Observes [liveData] for as long as this screen (a fragment's view) lives. */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, block: (T) -> Unit) =
    liveData.observe(observingOwner()) { block(it) }

/** Observes [liveData] for as long as [owner] lives. */
fun <T> LifecycleOwner.observe(owner: LifecycleOwner, liveData: LiveData<T>, block: (T) -> Unit) =
    liveData.observe(owner.observingOwner()) { block(it) }
