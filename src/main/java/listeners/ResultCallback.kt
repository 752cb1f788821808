package listeners

import androidx.activity.result.ActivityResultCallback

/** An activity result that needs no handling here (kind names its use; the contract handled it). */
class ResultCallback(val kind: Int) : ActivityResultCallback<Unit> {
    override fun onActivityResult(result: Unit) {}
}
