// The shrunk code's intent-extra helper: put(intent, key, value) = intent.putExtra(key, value).
package app.extras

import android.content.Intent

object IntentExtras {
    @JvmStatic
    fun put(intent: Intent, key: String, value: String?): Intent = intent.putExtra(key, value)
}
