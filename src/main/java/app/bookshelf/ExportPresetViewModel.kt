package app.bookshelf

import kotlinx.coroutines.flow.SharingStarted
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.FlowTransform
import app.pattern.PresetFlowMapper
import app.preset.PresetRepository
import app.premium3.EditScreenEvent
import app.premium3.EditScreenTracker
import com.valnotix.livedewarp.data.ExportType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.ArrayList

class ExportPresetViewModel(
    val presetRepository: PresetRepository,
    savedStateHandle: SavedStateHandle,
    private val analytics: EditScreenTracker
) : ViewModel() {

    /**
     * Both keys must be present in the saved state, or construction throws.
     */
    val bookTitle: String = savedStateHandle.get<String>("KEY_BOOK_TITLE")!!
    @JvmField
    val exportType: ExportType = savedStateHandle.get<ExportType>("KEY_EXPORT_TYPE")!!
    @JvmField
    val cancelFlag: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val presetData = presetRepository.dataStore.data
    private val presetMapper = PresetFlowMapper(presetData, 0)
    private val mappedPresets = FlowTransform(presetMapper, 1)
    private val sharingPolicy = SharingStarted.WhileSubscribed(5000)
    /**
     * Holds an empty list until the mapped preset data first emits. Sharing is bound to
     * viewModelScope.
     */
    @JvmField
    val presets: StateFlow<List<Pattern>> = mappedPresets.stateIn(
        viewModelScope,
        sharingPolicy,
        ArrayList()
    )

    /**
     * With no replay or buffer, an emit with no subscriber is dropped. Otherwise emit suspends
     * until every current subscriber takes it.
     */
    val eventFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val events = eventFlow.asSharedFlow()

    val resultFlow: MutableSharedFlow<Pattern?> = MutableSharedFlow()
    val resultEvents = resultFlow.asSharedFlow()

    /**
     * Records the cancel with the export format before setting cancelFlag to false.
     */
    fun cancelExport() {
        analytics.trackSecondary(
            EditScreenEvent.PRESET_ORDER_CANCEL,
            Pair("format", exportType.nameForEvent)
        )
        cancelFlag.value = false
    }

    // The names the preset settings screen (PresetSettingsActivity, ExportSettingsBinding)
    // reads, and what they do. cancelFlag is true while the list is being reordered.

    /** The analytics logger of this screen. */
    @JvmField
    val eventLogger: EditScreenTracker = analytics

    /** The stored presets. */
    val items: StateFlow<List<Pattern>> get() = presets

    /** Whether the list is in reorder mode. */
    val enabled: MutableStateFlow<Boolean> get() = cancelFlag

    /** Leaves reorder mode without saving. */
    fun exitEditMode() = cancelExport()

    /** "Done" in reorder mode (FlowEmitter kind 1): the screen answers with [updateOrder]. */
    val saveRequests get() = events

    /** A preset to edit (its id), or null to add one (FlowEmitter kind 0, the add button). */
    val editRequests: Flow<Int?> get() = resultEvents.map { it?.id }

    /** Opens [preset] for editing. */
    fun onItemClick(preset: Pattern) {
        viewModelScope.launch { resultFlow.emit(preset) }
    }

    /** Stores the presets in the order shown; [stayInReorderMode] false leaves reorder mode. */
    suspend fun updateOrder(items: List<Pattern>, stayInReorderMode: Boolean) {
        presetRepository.reorder(items)
        cancelFlag.value = stayInReorderMode
    }
}
