// Names the filename-preset view models use (PresetEditViewModel, ExportPresetViewModel,
// FlowEmitLambda) and the preset-loading step of PresetEditViewModel.
package app.bookshelf

import app.pattern.Segment
import app.preset.FilenamePreset
import app.preset.toText
import com.valnotix.livedewarp.data.ExportType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A stored filename preset (app.pattern message). */
typealias Pattern = app.pattern.Pattern2

/** PresetEditViewModel's close / discard / delete / save steps (kinds 0-4 of FlowEmitLambda). */
typealias PresetEditTask = FlowEmitLambda

/** The export type's name in analytics events (Java-style getter of [ExportType.nameForEvent]). */
fun ExportType.getNameForEvent(): String = nameForEvent

/** Which part of the segment is set: 1 a chip, 2 plain text, 3 nothing. */
val Segment.typeValue: Int
    get() = typeCase

/**
 * Kind 0: loads the preset with [presetId] into the edit screen (both as the original, to tell
 * changes, and as the one being edited). An id that is no longer stored leaves the screen empty.
 */
class PresetLoadTask(
    private val viewModel: PresetEditViewModel,
    private val presetId: Int,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val stored: FilenamePreset = viewModel.presetRepository.find(presetId) ?: return
                viewModel.originalPreset.value = stored
                viewModel.preset.value = stored
            }
            else -> throw IllegalArgumentException("PresetLoadTask kind $kind is not built")
        }
    }
}

// The preset messages hand their segments out as a raw list (elements typed Any?); these read such
// an element as the app.pattern.Segment it is.
internal val Any?.typeValue: Int
    get() = (this as Segment).typeCase

internal val Any?.chip: app.pattern.Chip
    get() = (this as Segment).chip

internal fun Any?.toText(bookTitle: String): String = (this as Segment).toText(bookTitle)
