package topbar

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.valnotix.livedewarp.R
import viewmodel.HandwritingUiState

/**
 * The handwriting-removal screen's top bar: close, and once the result exists, "save as new page"
 * and "overwrite". [onDone] finishes with the current result.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun HandwritingScreen(
    modifier: Modifier?,
    state: HandwritingUiState,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onSaveAsNew: () -> Unit,
    onOverwrite: () -> Unit,
) {
    TopAppBar(
        modifier = modifier ?: Modifier,
        title = { Text(stringResource(R.string.bottom_action_handwriting_removal)) },
        navigationIcon = {
            IconButton(onClick = onClose) { Icon(Icons.Filled.Close, contentDescription = null) }
        },
        actions = {
            Row {
                TextButton(onClick = onSaveAsNew, enabled = state.isComplete) { Text(stringResource(R.string.handwriting_save_as_new)) }
                TextButton(onClick = onOverwrite, enabled = state.isComplete) { Text(stringResource(R.string.handwriting_overwrite)) }
            }
        },
    )
}
