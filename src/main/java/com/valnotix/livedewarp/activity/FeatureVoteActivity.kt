/*
 * Shows a feature-voting survey built with Compose. onCreate turns the `features` list of key and
 * string-resource pairs into an ordered map of vote items and passes it to Voting. Voting gets a
 * variant and a seed, and builds a view-model holding the items in that variant's order. It loads
 * the earlier vote state off the main thread and crossfades from a themed placeholder to the
 * survey screen. Whether a vote is already recorded decides which call form the screen gets, and
 * both forms finish the activity on close.
 */
package com.valnotix.livedewarp.activity

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.viewmodel.VoteVariant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.settings.AppSettings
import options.DarkMode
import app.bookshelf.VoteItemData as FeatureItem
import app.bookshelf.SurveyViewModel as VotingState
import app.ui.theme.AppTheme
import vote.assignVoteVariant
import app.ui.components.SurveyScreen as FeatureVoteScreen
import kotlin.random.Random

class FeatureVoteActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each item gets the resolved display string plus the fixed starting values 0 and false.
        // Collecting into a LinkedHashMap keeps the list order, which variants A and B depend on;
        // a repeated key would keep its first position but take the later value.
        val featureList = features.map {
            it.first to FeatureItem(getString(it.second), 0, false)
        }.toMap(LinkedHashMap())
        setContent { Voting(featureList) }
    }

    companion object
}

/**
 * The order here is the base listing order; each key becomes the map key of its vote item.
 */
val features: List<Pair<String, Int>> = listOf(
    "feature_vote_auto_backup_to_sdcard" to R.string.feature_ballot_auto_backup_to_sdcard,
    "feature_vote_image_filters" to R.string.feature_ballot_image_filters,
    "feature_vote_manual_select_scan_area" to R.string.feature_ballot_manual_select_scan_area,
    "feature_vote_save_data_to_sdcard" to R.string.feature_ballot_save_data_to_sdcard,
    "feature_vote_foler_in_folder" to R.string.feature_ballot_foler_in_folder,
    "feature_vote_annotate_on_image" to R.string.feature_ballot_annotate_on_image,
    "feature_vote_auto_send_to_pc" to R.string.feature_ballot_auto_send_to_pc,
    "feature_vote_view_pdf_with_elvedex" to R.string.feature_ballot_view_pdf_with_elvedex,
    "feature_vote_ez_page_rearrangement" to R.string.feature_ballot_ez_page_rearrangement,
    "feature_vote_jump_to_last_viewed_page" to R.string.feature_ballot_jump_to_last_viewed_page,
    "feature_vote_view_on_tablet" to R.string.feature_ballot_view_on_tablet,
    "feature_vote_pin_freq_used_folders" to R.string.feature_ballot_pin_freq_used_folders,
    "feature_vote_export_table_to_excel" to R.string.feature_ballot_export_table_to_excel,
    "feature_vote_translate_text_on_image" to R.string.feature_ballot_translate_text_on_image,
    "feature_vote_ai_solve_problem" to R.string.feature_ballot_ai_solve_problem,
)

/**
 * Draws only a themed, padded background with a spacer, used as the loading placeholder. The dark
 * theme applies only when the setting equals DARK_MODE_ON.
 */
@Composable
fun PreviewFeatureVote() {
    AppTheme(AppSettings.getDarkModeOption() == DarkMode.DARK_MODE_ON) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            Column(
                Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 64.dp, bottom = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

@Composable
fun Voting(featureList: LinkedHashMap<String, FeatureItem>) {
    val activity = LocalActivity.current as Activity
    // `rand` is used only as the shuffle seed for variant R.
    val (rand, variant) = assignVoteVariant()
    // The order in which the features are listed depends on the assigned variant
    val state = viewModel {
        VotingState(
            variant,
            when (variant) {
                VoteVariant.A -> featureList
                // Reverses the base order, e.g. keys a, b, c become c, b, a.
                VoteVariant.B -> featureList.entries.toList().reversed().map { it.key to it.value }.toMap(LinkedHashMap())
                // Seeding Random with `rand` gives the same shuffled order for the same seed;
                // associateByTo into a LinkedHashMap keeps that order.
                VoteVariant.R -> featureList.entries.toList().shuffled(Random(rand)).associateByTo(LinkedHashMap(), { it.key }, { it.value })
            }
        )
    }
    // Starts true so the placeholder shows first. Because it is held with remember, it goes back
    // to true if this composable leaves and re-enters composition.
    var isLoading by remember { mutableStateOf(true) }
    // Follows the view-model's recorded flag, so the screen reacts when a vote is recorded later.
    val hasVoted by state.surveyRecorded.collectAsState()

    // Keyed on Unit, so the user's earlier vote and the counts load once per composition entry, off
    // the main thread.
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {
            state.loadInterviewState()
            // Loading ends only after the load returns, so the voted flag is current when the screen
            // appears.
            isLoading = false
        }
    }

    // The fade runs only on changes to isLoading. A later change in hasVoted switches branches
    // inside the content without a crossfade.
    Crossfade(isLoading, animationSpec = tween(durationMillis = 500)) { loading ->
        if (loading) {
            PreviewFeatureVote()
        } else if (hasVoted) {
            // Keyed on the activity, so the same close lambda is reused across recompositions.
            val onClose = remember(activity) { { activity.finish() } }
            FeatureVoteScreen(state, true, onClose)
        } else {
            val onClose = remember(activity) { { activity.finish() } }
            FeatureVoteScreen(state, onBack = onClose)
        }
    }
}
