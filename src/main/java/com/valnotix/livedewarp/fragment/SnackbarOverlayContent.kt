/*
 * Renders the progress snackbar and supplies its close callback. Closing a completed snackbar
 * hides it through the view model. Closing one that is still in progress shows a confirmation
 * dialog whose positive button goes to BooksFragmentDialogListener.
 */
package com.valnotix.livedewarp.fragment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import callbacks.BooksFragmentDialogListener
import com.valnotix.livedewarp.ui.common.component.CompletedSnackbarState
import com.valnotix.livedewarp.ui.common.component.LinearProgressSnackbarState
import dialog.AlertBuilder
import snackbar.ProgressSnackbar

internal class SnackbarOverlayContent(
    private val state: LinearProgressSnackbarState,
    private val fragment: BooksFragment,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val modifier = androidx.compose.foundation.layout.c_2.b(androidx.compose.ui.Modifier, 1.0f)
        composer.startReplaceableGroup(-295213450)
        val fragment = this.fragment
        val fragmentChanged = composer.changed(fragment)
        var onClose = composer.rememberedValue()
        // The close lambda captures only the fragment, so it is rebuilt just when the fragment
        // changes or on first composition.
        if (fragmentChanged || onClose == Composer.Companion.Empty) {
            onClose = { snackbarState: LinearProgressSnackbarState ->
                if (snackbarState is CompletedSnackbarState) {
                    fragment.viewModel.setSnackbarVisible(false)
                } else {
                    AlertBuilder(fragment.requireContext())
                        .setMessage(2132017727)
                        .setPositiveButton(2132017729, BooksFragmentDialogListener(fragment, 0))
                        .setNegativeButton(2132017728, null)
                        .show()
                }
            }
            composer.updateRememberedValue(onClose)
        }
        val onCloseCallback = onClose as (LinearProgressSnackbarState) -> Unit
        composer.endReplaceableGroup()
        ProgressSnackbar.render(state, modifier, onCloseCallback, composer, 48)
    }
}
