/*
 * Shows the handwriting-removal progress snackbar for the page list while the view model's
 * visibility flow emits true, and hides it through the view model's visibility setter. A
 * dismissible state hides the snackbar at once. Any other state first opens a confirmation dialog,
 * and only its positive button hides the snackbar.
 */
package com.valnotix.livedewarp.fragment

import android.support.v4.media.session.a_2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import dialog.AlertDialogBuilder
import progress.DismissibleSnackbarState
import progress.LinearProgressSnackbarState
import snackbar.LinearProgressSnackbar

/** Shows the handwriting-removal progress snackbar while the view model's visibility flag is set. */
@Composable
internal fun BookPageListFragment.handwritingRemovalContent() {
    // Starts as false, so the snackbar stays hidden until the flow emits a value.
    val isHandwritingRemovalVisible = viewModel.handwritingRemovalSnackbarVisible.collectAsState(initial = false)
    val progressState = viewModel.handwritingRemovalProgress.value as LinearProgressSnackbarState
    val dismiss: (LinearProgressSnackbarState) -> Unit = { state ->
        if (state is DismissibleSnackbarState) {
            viewModel.setHandwritingRemovalVisible(false)
        } else {
            // The negative button has no listener, so it only closes the dialog and leaves the
            // snackbar visible.
            AlertDialogBuilder(requireContext())
                .setTitle(2132017727)
                .setPositiveButton(2132017729) { _, _ ->
                    viewModel.setHandwritingRemovalVisible(false)
                }
                .setNegativeButton(2132017728, null).show()
        }
    }
    a_2.d {
        AnimatedVisibility(visible = isHandwritingRemovalVisible.value) {
            LinearProgressSnackbar(progressState, Modifier.fillMaxWidth(1f), dismiss)
        }
    }
}
