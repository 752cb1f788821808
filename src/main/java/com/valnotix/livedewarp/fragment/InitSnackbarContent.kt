/*
 * Composes the books screen's progress snackbar host. It reads the visibility state and the
 * current snackbar state from the fragment's view model, then passes both with the fragment into
 * SnackbarAnimatedContent inside CommonActions.withTheme.
 */
package com.valnotix.livedewarp.fragment

import android.support.v4.media.session.CommonActions
import androidx.compose.runtime.Composer
import com.valnotix.livedewarp.ui.common.component.LinearProgressSnackbarState

internal class InitSnackbarContent(
    private val fragment: BooksFragment,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fragment = this.fragment
            val viewModel = fragment.viewModel
            val visible = s5.m_2.h(viewModel.snackbarVisible, false, composer, 48)
            val stateViewModel = fragment.viewModel
            // The cast throws ClassCastException if the view model holds a state of any other
            // type, and the value is read once each time this body runs.
            val snackbarState = stateViewModel.snackbarState.value as LinearProgressSnackbarState
            CommonActions.withTheme(
                false, M0.d_2.e(1973836550, SnackbarAnimatedContent(visible, snackbarState, fragment), composer), composer, 48, 1
            )
        }
    }
}
