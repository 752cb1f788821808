package app.listeners2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

// The program's kinds of the R8-merged LiveDataObserver (its other kinds are copies of Compose /
// CameraX observers nothing in this app constructs; the merged original stays in the tree, out of
// the build): kind 2 forwards to a function (MergedLiveData's sources), any other kind calls its
// function with non-null values.
class LiveDataObserver(@JvmField val target: Any?, @JvmField val kind: Int) : Observer<Any?> {

    override fun onChanged(p0: Any?) {
        when (kind) {
            2 -> {
                (target as app.actions.DispatchFunction2).invoke(p0)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as Function1<Any?, *>
                // Null values never reach the function.
                if (p0 != null) {
                    function.invoke(p0)
                }
            }
        }
    }

    companion object {
        /** Observes [liveData] with [observer] for as long as [owner] (a fragment's view) lives. */
        @JvmStatic
        fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, observer: Observer<in T>) {
            val lifecycleOwner = if (owner is androidx.fragment.app.Fragment && owner.view != null) owner.viewLifecycleOwner else owner
            liveData.observe(lifecycleOwner, observer)
        }
    }
}
