// Opens the send-to-PC pairing guide (LorleFenGuideActivity) for a result: on a pairing, [onSuccess]
// gets the paired PC's bridge id; on a cancel or failure, [onFailure] gets null. The callbacks may be
// Kotlin functions or app.functions.Function1.
package app.actions3

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnotix.livedewarp.scantopc.LorleFenGuideActivity

class LorleFenGuideContract(
    @Suppress("unused") private val activity: Any?,
    private val isDarkMode: Boolean,
    private val source: String,
    private val onSuccess: Any?,
    private val onFailure: Any?,
) : ActivityResultContract<Any?, Any?>() {

    override fun createIntent(context: Context, input: Any?): Intent =
        Intent(context, LorleFenGuideActivity::class.java)
            .putExtra(LorleFenGuideActivity.EXTRA_SOURCE, source)
            .putExtra(LorleFenGuideActivity.EXTRA_DARK_MODE, isDarkMode)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        val bridgeId = intent?.getStringExtra(LorleFenGuideActivity.EXTRA_TARGET_ID)
        if (resultCode == Activity.RESULT_OK && bridgeId != null) call(onSuccess, bridgeId) else call(onFailure, null)
        return bridgeId
    }

    private fun call(callback: Any?, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (callback) {
            is app.functions.Function1 -> callback.invoke(value)
            is Function1<*, *> -> (callback as (Any?) -> Any?).invoke(value)
            is Function0<*> -> callback.invoke()
        }
    }
}
