/*
 * Fills a LazyListScope with device rows. When pc is set, it adds a header and an expandable row
 * for that PC. When pcs has entries, it adds a second header, one row per entry and, if none of
 * them is online, a hint row. All rows share the same callbacks, scope and enabled flag. The
 * argument must be a LazyListScope or the cast throws.
 */
package com.valnotix.livedewarp.fragment

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import com.valnotix.livedewarp.scantopc.UploadPc
import kotlinx.coroutines.CoroutineScope

class DeviceListContent(
    val pc: UploadPc?,
    val pcs: List<UploadPc>,
    val expandedState: MutableState<Boolean>,
    val scope: CoroutineScope,
    val onRemove: (UploadPc) -> Unit,
    val onRename: (UploadPc) -> Unit,
    val onSelect: (UploadPc) -> Unit,
    val enabled: Boolean,
    val selectedState: MutableState<UploadPc?>,
    val pendingState: MutableState<UploadPc?>
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val self = p1 as LazyListScope

        // The order of these calls fixes the layout: the single pc section always comes before the
        // pcs section.
        if (pc != null) {
            self.item { pcItemLambda() }
            self.item {
                pcItemContent(
                    expandedState,
                    pc,
                    scope,
                    onRemove,
                    onRename,
                    onSelect,
                    enabled
                )
            }
        }

        if (pcs.isNotEmpty()) {
            self.item { phoneItemLambda() }

            // Each row reads expandedState, selectedState and pendingState while it composes, so a
            // change to them recomposes the rows. A row counts as selected or pending when it
            // equals the stored PC.
            self.itemsIndexed(pcs) { _, item ->
                pcAdapterItemContent(
                    pc = item,
                    expanded = expandedState.value,
                    selected = item == selectedState.value,
                    pending = item == pendingState.value,
                    scope = scope,
                    onPcRemove = onRemove,
                    onPcRename = onRename,
                    onPcSelect = onSelect,
                    enabled = enabled
                )
            }

            if (pcs.size > 0) {
                // Hint shown when none of the listed PCs is online
                val anyOnline = pcs.any { it.isOnline }
                if (!anyOnline) {
                    self.item { iconTextItemLambda() }
                }
            }
        }
        return Unit
    }

}
