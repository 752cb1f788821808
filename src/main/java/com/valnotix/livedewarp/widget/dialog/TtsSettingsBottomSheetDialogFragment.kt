/*
 * Shows a bottom-sheet dialog with two seek bars that choose a text-to-speech speech rate and
 * pitch. Each bar's position is an index into its enum's values(), and its start comes from stored
 * preference names when the view is created. Releasing a bar writes that value into the
 * fragment-scoped TtsSettingsViewModel and passes both current values to a parent Callback found
 * through ParentLookup. On dismissal the final view-model values go to two analytics loggers, so
 * onCreate must create the view model before onViewCreated and onDismiss read it.
 */
package com.valnotix.livedewarp.widget.dialog

import analytics.AnalyticsEvent2
import analytics.TtsAmplitudeLogger
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.core.view.setPadding
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.elvedex.data.type.TtsPitch
import com.valnotix.elvedex.data.type.TtsSpeechRate
import prefs.Prefs
import common.dp
import dagger.hilt.android.AndroidEntryPoint
import databinding.TtsSettingsBinding
import databinding.pitchLayout
import databinding.seekbar
import databinding.speechRateLayout
import databinding.viewModel
import com.valnotix.livedewarp.fragment.pitch
import com.valnotix.livedewarp.fragment.speechRate
import javax.inject.Inject
import speech.TtsDefaults
import tts.Pitch
import tts.SpeechRate
import ui.ParentLookup
import app.bookshelf.TtsSettingsViewModel

@AndroidEntryPoint
class TtsSettingsBottomSheetDialogFragment : Hilt_TtsSettingsBottomSheetDialogFragment() {
    /**
     * Implemented by a host that wants each released bar reported; it receives both the rate and
     * the pitch, not just the one that moved.
     */
    interface Callback {
        fun onTtsSettingsChanged(
            speechRate: SpeechRate,
            pitch: Pitch,
        )
    }

    /**
     * Assigned in onCreate and read by onViewCreated, the bar listener and onDismiss, so it holds
     * the values the dialog reports when it closes.
     */
    lateinit var ttsSettingsViewModel: TtsSettingsViewModel

    @Inject
    lateinit var ttsAmplitudeLogger: TtsAmplitudeLogger

    private lateinit var binding: TtsSettingsBinding

    /**
     * Both bars come from the included layouts in onViewCreated; the shared listener compares
     * against them to tell which bar was released.
     */
    lateinit var speechRateSeekbar: SeekBar
    lateinit var pitchSeekbar: SeekBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment's own store, so the chosen values survive a configuration change
        // of the dialog but not the fragment itself.
        ttsSettingsViewModel =
            ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras,
            )[TtsSettingsViewModel::class]
        // The style has to be set here, before the dialog is built, for the bottom-sheet overlay
        // theme to apply.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.ThemeOverlay_App_BottomSheetDialog,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.tts_settings,
                container,
                false,
            )
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Turns each enum into a multiplier string for the event bundle; for example,
        // SpeechRate.Fast logs "1.25" and Pitch.VeryVeryLow logs "0.5". The when has no else, so a
        // new constant will not compile until it is mapped.
        val speed =
            when (ttsSettingsViewModel.speechRate) {
                SpeechRate.VeryVerySlow -> "0.5"
                SpeechRate.VerySlow -> "0.67"
                SpeechRate.Slow -> "0.8"
                SpeechRate.Middle -> "1.0"
                SpeechRate.Fast -> "1.25"
                SpeechRate.VeryFast -> "1.5"
                SpeechRate.VeryVeryFast -> "2.0"
            }
        val pitch =
            when (ttsSettingsViewModel.pitch) {
                Pitch.VeryVeryLow -> "0.5"
                Pitch.VeryLow -> "0.67"
                Pitch.Low -> "0.8"
                Pitch.Middle -> "1.0"
                Pitch.High -> "1.25"
                Pitch.VeryHigh -> "1.5"
                Pitch.VeryVeryHigh -> "2.0"
            }
        EventLogger.log(
            bundleOf(
                "speed" to speed,
                "pitch" to pitch,
                "screen" to "tts.settings",
            ),
            "tts",
        )
        // This logger receives the enum values themselves rather than the multiplier strings.
        ttsAmplitudeLogger.log(
            AnalyticsEvent2.TTS_SETTINGS_COMPLETE,
            "speech_rate" to ttsSettingsViewModel.speechRate,
            "pitch" to ttsSettingsViewModel.pitch,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Lets the layout's bound expressions observe data with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = ttsSettingsViewModel

        speechRateSeekbar = binding.speechRateLayout.seekbar
        pitchSeekbar = binding.pitchLayout.seekbar

        // A max of size minus one keeps progress between 0 and the last index of values(); with
        // seven constants, the bar runs from 0 to 6.
        speechRateSeekbar.max = (SpeechRate.values().size - 1)
        pitchSeekbar.max = (Pitch.values().size - 1)

        speechRateSeekbar.setPadding(4.dp)
        pitchSeekbar.setPadding(4.dp)

        // Starting positions come from the stored enum names. valueOf throws
        // IllegalArgumentException if a stored name no longer matches a constant.
        // The names are the player's enums' (TtsSpeechRate, TtsPitch), in the bars' order.
        speechRateSeekbar.progress =
            TtsSpeechRate.valueOf(
                Prefs.get().getString("KEY_SETTINGS_TTS_SPEECH_RATE", TtsDefaults.DEFAULT_SPEECH_RATE.name)!!,
            ).ordinal
        pitchSeekbar.progress =
            TtsPitch.valueOf(
                Prefs.get().getString("KEY_SETTINGS_TTS_PITCH", TtsDefaults.DEFAULT_PITCH.name)!!,
            ).ordinal
        // One listener serves both bars, and only releasing a touch stores anything, so progress
        // changes during a drag are not written.
        val onSeekBarChangeListener =
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) = Unit

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Both bars are read every time so the callback gets a full pair, yet only the
                    // released bar's value is stored. For example, releasing the pitch bar at 4
                    // with the rate bar at 3 stores Pitch.values()[4] and reports it with
                    // SpeechRate.values()[3].
                    val speechRate = SpeechRate.values()[speechRateSeekbar.progress]
                    val pitch = Pitch.values()[pitchSeekbar.progress]
                    if (seekBar == speechRateSeekbar) {
                        ttsSettingsViewModel.speechRate = speechRate
                        // When ParentLookup finds no Callback, the ?. skips the notification and
                        // only the view model changes.
                        ParentLookup.find(this@TtsSettingsBottomSheetDialogFragment, Callback::class.java)
                            ?.onTtsSettingsChanged(speechRate, pitch)
                    } else if (seekBar == pitchSeekbar) {
                        ttsSettingsViewModel.pitch = pitch
                        ParentLookup.find(this@TtsSettingsBottomSheetDialogFragment, Callback::class.java)
                            ?.onTtsSettingsChanged(speechRate, pitch)
                    }
                }
            }
        speechRateSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener)
        pitchSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener)

        // Dismissing runs onDismiss, which logs the final settings.
        binding.doneButton.setOnClickListener { dismiss() }
        // The text the binding enables while a setting differs from its default puts both back.
        binding.centerText.setOnClickListener(app.listeners2.ViewClickListener(this, 9))
    }

    companion object
}
