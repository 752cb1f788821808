// What the page lists' handwriting-removal snackbar shows: a message, or the progress of a run.
package app.dialog

sealed interface UiEvent

/** A fixed message, given as a string resource id. */
data class SnackbarMessage(val messageRes: Int) : UiEvent

/** [current] of [total] pages done; the snackbar shows a determinate bar. */
data class SnackbarStateWithCount(val current: Int, val total: Int) : UiEvent
