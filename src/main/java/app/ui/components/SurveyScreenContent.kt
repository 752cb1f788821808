// Missing composable written from its caller SurveyScreen (FeatureScreens.kt beside this file): the
// feature vote's page. Before the user's vote (isVote false) every feature is a chip that a tap
// selects or deselects (StatusBarEffect kind 1, the survey's option toggle) and the submit button
// sends the chosen ones (SurveyViewModel.submitVotes); after it (isVote true) each feature shows
// its share of the participants' votes.
package app.ui.components

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.bookshelf.SurveyViewModel
import app.bookshelf.VoteItemData
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun SurveyScreenContent(
    listState: LazyListState,
    isVote: Boolean,
    title: String,
    isSubmitting: Boolean,
    scope: CoroutineScope,
    viewModel: SurveyViewModel,
    locale: Locale,
    selectedIds: Set<String>,
    voteItems: Map<String, VoteItemData>,
    context: Context,
    onBack: () -> Unit,
) {
    val participants by viewModel.participantCount.collectAsState()
    val percent = NumberFormat.getPercentInstance(locale)
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(Modifier.fillMaxSize().systemBarsPadding()) {
            IconButton(onClick = onBack) {
                Icon(Icons.Filled.Close, contentDescription = context.getString(R.string.close))
            }
            Text(title, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleLarge)
            LazyColumn(
                Modifier.weight(1f).padding(vertical = 16.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(voteItems.entries.toList(), key = { it.key }) { (id, item) ->
                    // A share of the participants; with none yet, every feature shows 0.
                    val share = if (participants > 0) item.voteCount.toFloat() / participants else 0f
                    FilterChipLikeButton(
                        text = if (isVote) item.title + "  " + percent.format(share) else item.title,
                        isSelected = id in selectedIds,
                        showProgress = isVote,
                        progress = share.coerceIn(0f, 1f),
                        onClick = { select ->
                            if (!isVote && !isSubmitting) scope.launch { StatusBarEffect(viewModel, id, select).invoke(this) }
                        },
                    )
                }
            }
            Button(
                onClick = {
                    if (isVote) {
                        onBack()
                    } else {
                        scope.launch {
                            viewModel.isSubmitting.value = true
                            try {
                                viewModel.submitVotes()
                                // The screen turns to the results (FeatureVoteActivity follows surveyRecorded).
                                viewModel.markSurveyRecorded()
                            } finally {
                                viewModel.isSubmitting.value = false
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                enabled = isVote || (selectedIds.isNotEmpty() && !isSubmitting),
            ) {
                Text(stringResource(if (isVote) R.string.close else R.string.submit))
            }
        }
    }
}
