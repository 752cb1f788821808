// A one-shot result contract that launches a prepared intent (input Unit) and hands the result intent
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
    /**
     * The document picker of [mimeTypes] (PageListAction kind 12: PDFs to import; [kind] 0):
     * several files may be picked; the registered callback takes the result intent.
     */
    constructor(mimeTypes: Array<String>, @Suppress("UNUSED_PARAMETER") kind: Int) : this(
        Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(mimeTypes.singleOrNull() ?: "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true),
        { it },
        null,
    )

    override fun createIntent(context: Context, input: Unit): Intent = intent

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        val data = if (resultCode == Activity.RESULT_OK) intent ?: Intent() else null
        onResult(data)
        return data
    }
}
