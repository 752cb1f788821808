package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts [intent]; an OK result goes to [onResult] with the returned data, any other to
 * [onCancel].
 */
class IntentContract(
    val intent: Intent,
    val onResult: (Intent?) -> Unit,
    val onCancel: () -> Unit,
) : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent = intent

    override fun parseResult(resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) onResult(intent) else onCancel()
    }
}
