/*
 * Reads the composition's current LocalContext and unwraps ContextWrapper layers until it reaches
 * an Activity, returning null if the chain ends at some other context.
 */
package app.activity2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.platform.LocalContext

val ActivityLocator: (CompositionLocalAccessorScope) -> Activity? = { composer: CompositionLocalAccessorScope ->
    var context: Context? = with(composer) { LocalContext.currentValue }
    while (context !is Activity && context is ContextWrapper) {
        context = context.baseContext
    }
    context as? Activity
}
