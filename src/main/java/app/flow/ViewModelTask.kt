// Kind 18 of the decompiled view-model steps: a chip tapped on the preset edit screen is appended
// to the preset being edited (PresetEditViewModel.onChipEvent launches it).
package app.flow

import app.bookshelf.PresetEditViewModel
import app.pattern.Chip
import app.preset.chipSegment
import app.preset.plusSegment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ViewModelTask(
    private val viewModel: Any?,
    private val argument: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            18 -> {
                val vm = viewModel as PresetEditViewModel
                vm.preset.value = vm.preset.value.plusSegment(chipSegment(argument as Chip))
            }
            else -> throw IllegalArgumentException("ViewModelTask kind $kind is not built")
        }
    }
}
