// The shrunk call ResourceUtils.getString(context, resId, args...) that
// AndroidUtils.getLocalizedString falls back to is Context.getString (app.util5.ResourceUtils keeps
// only its program part in this build).
package input.ime

import android.content.Context
import app.util5.ResourceUtils

fun ResourceUtils.Companion.getString(context: Context, resId: Int, vararg args: Any?): String =
    context.getString(resId, *args)
