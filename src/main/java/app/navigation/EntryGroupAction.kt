/*
 * Callback that reads its constructor fields as different types depending on mode. Mode 0 uses
 * them as a flag, a position counter, the navigator and a bundle, and forwards an entry. Any other
 * mode uses them as lists plus a click callback, and adds grid items. A field of the wrong type
 * for the mode fails its cast with ClassCastException.
 */
package app.navigation

import android.os.Bundle
import app.grid.GridItemContent
import java.io.Serializable
import kotlin.jvm.internal.Ref

class EntryGroupAction(
    val state: Any?,
    val entries: ArrayList<*>,
    val counter: Serializable?,
    val argument: Any?,
    val grid: Any?,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (mode) {
            0 -> invokeEntry(o as c3.k)
            else -> invokeGrid(o as n0.h_2)
        }
    }

    // Hands the entry and the entries collected since the last call to the navigator
    private fun invokeEntry(entry: c3.k) {
        val flag = state as Ref.BooleanRef
        val position = counter as Ref.IntRef
        val navigator = argument as DocumentInfo
        val args = grid as Bundle?
        flag.element = true
        val all = entries
        // Example: with position 0 and the entry at index 2, entries 0..2 are passed and position
        // becomes 3. A later entry at index 4 then passes 3..4. An entry that is not found passes
        // an empty list and leaves position unchanged.
        val indexOf = all.indexOf(entry)
        val list = if (indexOf != -1) {
            val start = position.element
            position.element = indexOf + 1
            all.subList(start, indexOf + 1)
        } else {
            emptyList()
        }
        navigator.addEntry(entry.b, args, entry, list)
    }

    // Adds one grid item per element of the list to the LazyVerticalGrid scope
    private fun invokeGrid(scope: n0.h_2) {
        val items = state as List<*>
        val selected = counter as ArrayList<*>
        val others = argument as ArrayList<*>
        val onItemClick = grid as Function1<*, *>
        val size = items.size
        val content = GridItemContent(items, entries, selected, others, onItemClick)
        val itemContent = androidx.compose.runtime.internal.ComposableLambda(-360368748, content, true)
        val contentType = n0.m_2.c
        scope.d.b(size, n0.f_2(n0.g_2.b, contentType, itemContent))
    }
}
