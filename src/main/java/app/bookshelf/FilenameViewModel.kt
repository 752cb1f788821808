/*
 * Holds the state of the file-name dialog, read once from the SavedStateHandle, whose keys must
 * all be present or construction throws. Presets stream from the repository's DataStore into a
 * StateFlow. Chip clicks and preset choices are first tracked with the export type, then emitted
 * on shared flows for the dialog to collect. These flows have no replay, so an emission made while
 * nothing collects is dropped.
 */
package app.bookshelf

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.premium3.EditScreenEvent
import app.premium3.EditScreenTracker
import app.preset.FilenameChip
import app.preset.Preset
import app.preset.PresetRepository
import app.preset.toText
import app.chip.ChipClickedListener as Annotated
import com.valnotix.livedewarp.data.ExportType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FilenameViewModel(
    presetRepository: PresetRepository,
    savedStateHandle: SavedStateHandle,
    val analytics: EditScreenTracker,
) : ViewModel(), Annotated {
    val originFilename: CharSequence = savedStateHandle["KEY_ORIGIN_FILENAME"]!!
    val filename: CharSequence = savedStateHandle["KEY_FILENAME"]!!
    val bookTitle: String = savedStateHandle["KEY_BOOK_TITLE"]!!
    val exportType: ExportType = savedStateHandle["KEY_EXPORT_TYPE"]!!
    val filenameType: MutableStateFlow<event.FilenameType> = MutableStateFlow(savedStateHandle.get<event.FilenameType>("KEY_FILENAME_TYPE")!!)
    val previewFilename: MutableStateFlow<CharSequence> = MutableStateFlow(filename)
    /**
     * Starts as an empty list, and stops collecting the DataStore 5 seconds after the last
     * subscriber leaves.
     */
    val presets: StateFlow<List<Preset>> = presetRepository.dataStore.data
        .map { list -> list.presetsList.map { it as Preset } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val selectedFormat = MutableSharedFlow<FilenameChip>()
    val selectedFormatState: SharedFlow<FilenameChip> = selectedFormat.asSharedFlow()

    val dateFormat = MutableSharedFlow<CharSequence>()
    val dateFormatState: SharedFlow<CharSequence> = dateFormat.asSharedFlow()

    val separator = MutableSharedFlow<Unit>()
    val separatorState: SharedFlow<Unit> = separator.asSharedFlow()

    val padding = MutableSharedFlow<Unit>()
    val paddingState: SharedFlow<Unit> = padding.asSharedFlow()

    val dateStyle = MutableSharedFlow<Unit>()
    val dateStyleState: SharedFlow<Unit> = dateStyle.asSharedFlow()

    override fun onChipClicked(chip: FilenameChip) {
        // Label of the chip as reported to analytics
        val value = when (chip.ordinal) {
            // The label is chosen by ordinal, so reordering the FilenameChip entries changes it;
            // e.g. ordinal 4 gives "underscore", and 6 or more gives "undefined".
            0 -> "yyyy"
            1 -> "yy"
            2 -> "mm"
            3 -> "dd"
            4 -> "underscore"
            5 -> "foldername"
            else -> "undefined"
        }
        analytics.track(
            EditScreenEvent.EDIT_FILENAME_CHIP,
            "format" to exportType.nameForEvent,
            "value" to value,
        )

        // emit suspends, so it runs in a coroutine, after the analytics event has already been
        // tracked synchronously.
        viewModelScope.launch {
            selectedFormat.emit(chip)
        }
    }

    fun onPresetSelected(preset: Preset) {
        analytics.track(
            EditScreenEvent.EDIT_FILENAME_PRESET,
            "format" to exportType.nameForEvent,
            "index" to preset.id,
        )

        // The segments are joined with no separator (texts "A" and "B" give "AB"), and the preset
        // itself is attached as a span over the whole text, so a reader of the text can tell which
        // preset produced it.
        val filenameBuilder = SpannableStringBuilder().apply {
            append(
                preset.segmentsList.joinToString("") { it.toText(bookTitle) },
                preset,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // An immutable snapshot is emitted, so the builder is not shared with collectors.
        val spanned = SpannedString(filenameBuilder)

        viewModelScope.launch {
            dateFormat.emit(spanned)
        }
    }

    // The names the file-name dialog's binding (FilenameEditBinding) reads.

    /** The analytics logger of this dialog. */
    val eventLogger: EditScreenTracker get() = analytics

    /** The folder's default file name (what the dialog started with). */
    val defaultFilename: CharSequence get() = originFilename

    /** A preset button: puts the preset's file name in the field (nothing for an empty slot). */
    fun selectPreset(preset: Preset?) {
        // A null slot does nothing: no analytics event and no emission.
        if (preset != null) onPresetSelected(preset)
    }

}
