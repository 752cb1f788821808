// Maps the obfuscated names of androidx.activity's result-contract API onto the real one:
// h.b_2 = ActivityResultContract (a = createIntent, b = getSynchronousResult, c = parseResult; the
// subclass overrides a/b/c and the real members call them); h.a_2(value, 0) = its SynchronousResult.
package h

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class a_2(@JvmField val value: Any?, @Suppress("UNUSED_PARAMETER") flags: Int = 0)

abstract class b_2 : ActivityResultContract<Any, Any?>() {
    abstract fun a(context: Context, input: Any): Intent

    open fun b(context: Context, input: Any): a_2? = null

    abstract fun c(i: Int, intent: Intent?): Any?

    final override fun createIntent(context: Context, input: Any): Intent = a(context, input)

    final override fun getSynchronousResult(context: Context, input: Any): SynchronousResult<Any?>? =
        b(context, input)?.let { SynchronousResult(it.value) }

    final override fun parseResult(resultCode: Int, intent: Intent?): Any? = c(resultCode, intent)
}
