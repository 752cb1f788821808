package listeners

import androidx.activity.result.ActivityResultCallback

/**
 * An activity result that needs no handling here (kind names its use; the contract handled it).
 * app.listeners2.DialogClickHandler names the same callback ActivityResultHandler(1).
 */
class ResultCallback<T>(val kind: Int) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {}
}
