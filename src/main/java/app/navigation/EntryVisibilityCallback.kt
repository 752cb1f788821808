/*
 * Callback that sets both shared flags to true, then asks the navigator to pop the given entry
 * with the saveState choice and the editing buffer.
 */
package app.navigation

import app.flow.EditingBuffer
import kotlin.jvm.internal.Ref

class EntryVisibilityCallback(
    val firstFlag: Ref.BooleanRef,
    val secondFlag: Ref.BooleanRef,
    val navigator: DocumentInfo,
    val saveState: Boolean,
    val onEntryChanged: EditingBuffer,
) : (c3.k) -> Unit {
        override fun invoke(entry: c3.k) {
            firstFlag.element = true
            secondFlag.element = true
            navigator.popEntry(entry, saveState, onEntryChanged)
        }
    }
