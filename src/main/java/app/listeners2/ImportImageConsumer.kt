// The result callback R8 merged import/restore consumers into; kind 1 (restore) ignores the result
// (LaunchContract already handed it on).
package app.listeners2

import androidx.activity.result.ActivityResultCallback

class ImportImageConsumer<T>(@JvmField val kind: Int) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        // Nothing left to do: the contract's own callback handled the result.
    }
}
