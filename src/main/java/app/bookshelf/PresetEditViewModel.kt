package app.bookshelf

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.EventAction
import analytics.EventScreen
import app.chip.ChipClickListener
import analytics.EventNames
import app.flow.ViewModelTask
import app.preset.FilenamePreset
import app.preset.PresetChip
import app.preset.PresetRepository
import app.text.SegmentTextMapper
import app.premium3.ShareEventLogger
import app.premium3.ShareEvent
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.system.EventLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PresetEditViewModel(
    val presetRepository: PresetRepository,
    val analytics: ShareEventLogger,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), ChipClickListener {

    /**
     * Missing KEY_BOOK_TITLE or KEY_EXPORT_TYPE throws NullPointerException here, so callers must
     * always supply both.
     */
    val bookTitle: String = savedStateHandle["KEY_BOOK_TITLE"]!!
    /**
     * Null means a new preset; only a non-null id triggers the load in init.
     */
    val editPresetId: Int? = savedStateHandle["KEY_EDIT_PRESET_ID"]
    @JvmField
    val exportType: ExportType = savedStateHandle["KEY_EXPORT_TYPE"]!!

    /**
     * Starts as ADD; the value read by trackCancel and saveChanges depends on this flow having
     * been collected.
     */
    @JvmField
    val editMode: StateFlow<PresetEditMode> =
        savedStateHandle.getStateFlow("KEY_EDIT_MODE", PresetEditMode.ADD)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PresetEditMode.ADD)

    val originalPreset = MutableStateFlow<FilenamePreset?>(null)
    val preset = MutableStateFlow(FilenamePreset.getDefaultInstance())

    val filenamePreview: StateFlow<Any?> =
        FlowAdapter(0, preset, this).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")

    /**
     * These flows have no replay, so an event emitted while nothing collects is lost.
     */
    val _close = MutableSharedFlow<Unit>()
    val close: SharedFlow<Unit> = _close.asSharedFlow()
    val _showDiscardDialog = MutableSharedFlow<Unit>()
    val showDiscardDialog: SharedFlow<Unit> = _showDiscardDialog.asSharedFlow()
    val _showMessage = MutableSharedFlow<Unit>()
    val showMessage: SharedFlow<Unit> = _showMessage.asSharedFlow()
    val _presetSaved = MutableSharedFlow<Unit>()
    val presetSaved: SharedFlow<Unit> = _presetSaved.asSharedFlow()

    init {
        editPresetId?.let { presetId ->
            viewModelScope.launch(block = PresetLoadTask(this, presetId, null, 0))
        }
    }

    // Analytics label of a chip, by its position in the chip enum
    private fun chipName(chip: PresetChip): String {
        // Labels depend on the declaration order of PresetChip; reordering that enum changes what
        // is logged.
        return when (chip.ordinal) {
            0 -> "yyyy"
            1 -> "yy"
            2 -> "mm"
            3 -> "dd"
            4 -> "underscore"
            5 -> "foldername"
            else -> "undefined"
        }
    }

    override fun onChipEvent(chip: PresetChip) {
        val formatName = exportType.getNameForEvent()
        val chipLabel = chipName(chip)
        analytics.logEvent(
            ShareEvent.EDIT_PRESET_CHIP,
            *arrayOf("format" to formatName, "value" to chipLabel)
        )
        viewModelScope.launch(block = ViewModelTask(this, chip, null, 18))
    }

    fun trackCancel() {
        val screen = if (editMode.value == PresetEditMode.ADD) EventScreen.PRESET_ADD else EventScreen.PRESET_EDIT
        EventLogger.log(
            bundleOf(
                "action" to EventNames.actionName(EventAction.CANCEL),
                "source" to exportType.getNameForEvent(),
                "screen" to EventNames.screenName(screen)
            ),
            "filename_edit"
        )
        viewModelScope.launch(block = PresetEditTask(this, null, 0))
    }

    fun requestClose() {
        val formatName = exportType.getNameForEvent()
        analytics.logEvent(
            ShareEvent.EDIT_PRESET_CANCEL,
            *arrayOf("format" to formatName)
        )
        // Presets are compared by rendered text, so different segments that render identically
        // count as unchanged. With no original preset, before is null and never equals current.
        val before = originalPreset.value?.segmentsList
            ?.joinToString("", transform = SegmentTextMapper(bookTitle, 20))
        val current = preset.value.segmentsList
            .joinToString("", transform = SegmentTextMapper(bookTitle, 20))
        // Unchanged: log the cancel directly and skip the discard path.
        if (before == current) {
            trackCancel()
            return
        }
        viewModelScope.launch(block = PresetEditTask(this, null, 1))
    }

    fun saveChanges() {
        // Only segments with typeValue 1 count as chips.
        val segments = preset.value.segmentsList
            .filter { it.typeValue == 1 }
            .map { chipName(it.chip) }
        val formatName = exportType.getNameForEvent()
        analytics.logEvent(
            ShareEvent.EDIT_PRESET_COMPLETE,
            *arrayOf(
                "format" to formatName,
                "chip_usage" to (if (segments.isEmpty()) "none" else segments.distinct().joinToString(",")),
                "chip_count" to segments.size
            )
        )

        val screen = if (editMode.value == PresetEditMode.ADD) EventScreen.PRESET_ADD else EventScreen.PRESET_EDIT
        val chipUsage = if (segments.isEmpty()) "none" else segments.distinct().joinToString(",")
        val chipCount = segments.size
        EventLogger.log(
            bundleOf(
                "action" to EventNames.actionName(EventAction.SAVE),
                "source" to exportType.getNameForEvent(),
                "screen" to EventNames.screenName(screen),
                "chip_usage" to chipUsage,
                "chip_count" to chipCount
            ),
            "filename_edit"
        )

        viewModelScope.launch(block = PresetEditTask(this, null, 3))
    }

    // The names the preset screen's binding (EditPresetBinding) and its steps (FlowEmitLambda)
    // read, and what they do.

    /** The analytics logger of this screen (the binding logs the delete with it). */
    @JvmField
    val eventLogger: ShareEventLogger = analytics

    /** The file name the edited preset gives, shown in the name field. */
    @JvmField
    val presetNameFlow: StateFlow<Any?> = filenamePreview

    /** The preset being edited. */
    val currentPreset: MutableStateFlow<FilenamePreset> get() = preset

    /** Closes the screen (FlowEmitLambda kinds 0, 3, 4). */
    val chipPositionFlow: MutableSharedFlow<Unit> get() = _close

    /** Asks whether to drop the changes (kind 1). */
    val chipOrderFlow: MutableSharedFlow<Unit> get() = _showDiscardDialog

    /** Asks whether to delete the preset (kind 2, the delete button); yes calls [deletePreset]. */
    val _showDeleteDialog = MutableSharedFlow<Unit>()
    val showDeleteDialog: SharedFlow<Unit> = _showDeleteDialog.asSharedFlow()
    val chipSelectionFlow: MutableSharedFlow<Unit> get() = _showDeleteDialog

    /** The file name [value] gives for this folder (the preview of the name field). */
    fun previewOf(value: FilenamePreset): String =
        value.segmentsList.joinToString("", transform = SegmentTextMapper(bookTitle, 20))

    /**
     * Stores the edited preset (a new one in ADD mode, in place of the edited one in EDIT mode) and
     * tells the screen; an empty preset is not stored: the screen shows its message instead.
     * Returns whether it was stored.
     */
    suspend fun storePreset(): Boolean {
        val value = preset.value
        if (value.segmentsList.isEmpty()) {
            _showMessage.emit(Unit)
            return false
        }
        // A preset that was loaded for editing is replaced in place; anything else is added.
        val isNew = editPresetId == null || originalPreset.value == null
        presetRepository.save(value, isNew)
        _presetSaved.emit(Unit)
        return true
    }

    /** Deletes the edited preset and closes the screen (after the delete question was answered yes). */
    fun deletePreset() {
        viewModelScope.launch(block = PresetEditTask(this, null, 4))
    }
}
