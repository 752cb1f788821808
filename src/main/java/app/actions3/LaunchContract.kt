// A6: a one-shot result contract that launches a prepared intent (input Unit) and hands the result intent
// to [onResult] on RESULT_OK (an empty one when the screen set none; else null); [onFailure] is kept for a
// launch that fails.
package app.actions3

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class LaunchContract(
    private val intent: Intent,
    private val onResult: (Intent?) -> Any?,
    @Suppress("unused") private val onFailure: Any?,
) : ActivityResultContract<Unit, Intent?>() {
    override fun createIntent(context: Context, input: Unit): Intent = intent

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        val data = if (resultCode == Activity.RESULT_OK) intent ?: Intent() else null
        onResult(data)
        return data
    }
}
