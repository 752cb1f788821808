package com.valnotix.livedewarp.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valnotix.livedewarp.R
import snackbar.SnackbarViewModel

// The library screen's snackbar: shows the view model's message with a button that closes it.
@Composable
fun LibrarySnackbar(viewModel: SnackbarViewModel) {
    val message by viewModel.message.collectAsState()
    val text = message ?: return
    Snackbar(
        modifier = Modifier.padding(8.dp),
        action = {
            TextButton(onClick = { viewModel.dismiss() }) {
                Text(stringResource(R.string.dialog_ok))
            }
        },
    ) {
        Text(text)
    }
}
