// Missing helpers written from ThumbnailAdapter's placeholder drawable: whether the app shows its dark theme, and
// the heavy typeface of the placeholder letter.
package app.adapter

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface

object UI {
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

object FontResource {
    fun extraBold(context: Context): Typeface = Typeface.create(Typeface.DEFAULT, 800, false)
}
