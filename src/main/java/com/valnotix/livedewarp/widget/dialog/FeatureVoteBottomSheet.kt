// Missing sheet written from its callers: the feature vote's invitation, shown once after an export
// or a share (app/actions2/PageListDialogCallback kind 1, BookPageResultCallback kind 7,
// fragment/ShareResultCallback, fragment/ImageShareDialogCallback) and closed by
// app/actions/DispatchingCallable opcode 12. Its button opens the vote (FeatureVoteActivity).
// FeatureVoteBottomSheet is the sheet's content, FeatureVoteSheet its text and button.
package com.valnotix.livedewarp.widget.dialog

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.actions.DispatchingCallable
import app.settings.AppSettings
import app.ui.theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.FeatureVoteActivity
import options.DarkMode

class FeatureVoteBottomSheetDialog(private val activity: FragmentActivity) :
    BottomSheetDialog(activity, R.style.BottomSheetDialog) {

    init {
        val content = ComposeView(context)
        content.setContent {
            AppTheme(AppSettings.getDarkModeOption() == DarkMode.DARK_MODE_ON) {
                FeatureVoteBottomSheet(
                    onDismiss = { DispatchingCallable(this@FeatureVoteBottomSheetDialog, 12).invoke() },
                    onVote = {
                        activity.startActivity(Intent(activity, FeatureVoteActivity::class.java))
                        dismiss()
                    },
                )
            }
        }
        setContentView(content)
    }
}

/** The sheet: a close button above the invitation. */
@Composable
fun FeatureVoteBottomSheet(onDismiss: () -> Unit, onVote: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.close))
        }
        FeatureVoteSheet(onVote)
    }
}

/** What the sheet asks, and the button that opens the vote. */
@Composable
fun FeatureVoteSheet(onVote: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.feature_vote_sheet_title), style = MaterialTheme.typography.titleLarge)
        Text(
            stringResource(R.string.feature_vote_sheet_message),
            Modifier.padding(vertical = 12.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
        Button(onClick = onVote, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.feature_vote_sheet_button))
        }
    }
}
