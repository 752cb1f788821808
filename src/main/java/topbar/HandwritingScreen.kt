package topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextOverflow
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
    // The title keeps the bar's width to itself (one line); the two buttons follow in a row below
    // it, each wide enough for its word.
    Column(modifier = modifier ?: Modifier) {
        TopAppBar(
            title = { Text(stringResource(R.string.bottom_action_handwriting_removal), maxLines = 1, overflow = TextOverflow.Ellipsis) },
            navigationIcon = {
                IconButton(onClick = onClose) { Icon(Icons.Filled.Close, contentDescription = null) }
            },
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            TextButton(onClick = onSaveAsNew, enabled = state.isComplete) { Text(stringResource(R.string.handwriting_save_as_new)) }
            TextButton(onClick = onOverwrite, enabled = state.isComplete) { Text(stringResource(R.string.handwriting_overwrite)) }
        }
    }
}
