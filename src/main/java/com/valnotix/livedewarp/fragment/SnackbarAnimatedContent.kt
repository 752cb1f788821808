/*
 * Passes the snackbar's current visibility, cast to Boolean, to androidx.compose.animation.a_2.f
 * together with SnackbarOverlayContent built from the held state and fragment.
 */
package com.valnotix.livedewarp.fragment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.valnotix.livedewarp.ui.common.component.LinearProgressSnackbarState

internal class SnackbarAnimatedContent(
    private val visible: State<*>,
    private val snackbarState: LinearProgressSnackbarState,
    private val fragment: BooksFragment,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Unchanged arguments plus a skipping composer bypass the call.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            androidx.compose.animation.a_2.f(
                visible.value as Boolean, null, null, null, null,
                M0.d_2.e(1831787486, SnackbarOverlayContent(snackbarState, fragment), composer), composer, 196608, 30
            )
        }
    }
}
