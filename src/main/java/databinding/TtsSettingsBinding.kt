// databinding.TtsSettingsBinding: the TTS settings sheet's binding (dialog_tts_settings), generated as
// app.databinding.EntryActionBinding; its parts by the sheet's names are below.
package databinding

typealias TtsSettingsBinding = app.databinding.EntryActionBinding

// The binding gives the speech-rate row's labels (Fast, Slow) to rightButton and the pitch row's
// (High, Low) to leftButton.
val app.databinding.EntryActionBinding.speechRateLayout: app.databinding.SeekBarLabelsBinding
    get() = rightButton

val app.databinding.EntryActionBinding.pitchLayout: app.databinding.SeekBarLabelsBinding
    get() = leftButton

val app.databinding.SeekBarLabelsBinding.seekbar: android.widget.SeekBar
    get() = seekBar

var app.databinding.EntryActionBinding.viewModel: app.bookshelf.TtsSettingsViewModel?
    get() = null
    set(value) {
        setEntry(value)
    }
