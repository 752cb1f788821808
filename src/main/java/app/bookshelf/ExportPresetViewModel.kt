package app.bookshelf

import Tg.l0_2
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
    val exportType: ExportType = savedStateHandle.get<ExportType>("KEY_EXPORT_TYPE")!!
    val cancelFlag: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val presetData = presetRepository.dataStore.data
    private val presetMapper = PresetFlowMapper(presetData, 0)
    private val mappedPresets = FlowTransform(presetMapper, 1)
    private val sharingPolicy = l0_2.a(2)
    /**
     * Holds an empty list until the mapped preset data first emits. Sharing is bound to
     * viewModelScope.
     */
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
}
