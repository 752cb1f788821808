/*
 * Shows one SampleEntry, passed in through the launching intent, as a screen with a top bar and a
 * content area wired to a view model. createIntent stores the entry under "KEY_ENTRY", and
 * onCreate reads it back under the same key and fails if the lookup gives null. Any launch must
 * therefore use createIntent or supply that key. The composed UI reads the view model's state and
 * summary, and every click becomes a view model call.
 */
package com.valnotix.livedewarp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import bottombar.BottomNavigationBar
import dagger.hilt.android.AndroidEntryPoint
import entry.SampleEntry
import pptp.PptpSampleScreen
import util.parcelable
import viewmodel.PptpSampleViewModel

@AndroidEntryPoint
class PptpSampleActivity : Hilt_PptpSampleActivity() {

    private val viewModel: PptpSampleViewModel by viewModels()

    lateinit var entry: SampleEntry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireNotNull throws IllegalArgumentException with "Entry is required" when the lookup
        // yields null, so the activity stops before any UI is set.
        entry = requireNotNull(intent.parcelable("KEY_ENTRY", SampleEntry::class.java)) { "Entry is required" }

        setContent {
            // collectAsState makes the bar and screen recompose whenever the view model's values
            // change.
            val state by viewModel.state.collectAsState()
            val sampleSummary by viewModel.sampleSummary.collectAsState()
            Scaffold(
                topBar = {
                    BottomNavigationBar(
                        null,
                        state,
                        { viewModel.onPagesClick() },
                        { viewModel.onSummaryClick() },
                        { viewModel.onStudyHistoryClick() },
                    )
                },
            ) { paddingValues ->
                PptpSampleScreen(
                    Modifier.padding(paddingValues),
                    sampleSummary,
                    { viewModel.onRegenerateClick() },
                    { viewModel.onRestoreSavedClick() },
                    { viewModel.onSaveSummaryClick() },
                )
            }
        }

        // Back presses end this activity directly through finish() rather than the default back
        // handling.
        onBackPressedDispatcher.addCallback { finish() }

        // Setting this to false asks for light-colored status bar icons.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(this, 2131100167)
        window.navigationBarColor = ContextCompat.getColor(this, 2131100168)
    }

    companion object {
        fun createIntent(context: Context, entry: SampleEntry): Intent {
            val intent = Intent(context, PptpSampleActivity::class.java)
            intent.putExtra("KEY_ENTRY", entry)
            return intent
        }
    }
}
