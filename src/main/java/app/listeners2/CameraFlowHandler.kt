/*
 * Two callbacks that share one mutable holder between calls. Mode 0 watches detected QR content
 * with its proximity state and logs a "qr" analytics event only when the content changes,
 * remembering the last content in the holder. Any other mode scores a list of page tasks by
 * overlapping and uncovered pages and keeps the best TaskSummary seen so far in the holder, which
 * must already hold one.
 */
package app.listeners2

import android.os.Bundle
import app.backup.QrCodeMeta
import app.bookshelf.ProximityState
import app.chars.IntSpanProgression
import app.readonly.ImmutableLists
import barcode.result.ParsedContent
import com.valnotix.livedewarp.system.Analytics2
import kotlin.jvm.internal.Ref
import tasks.PageTask
import tasks.TaskSummary

class CameraFlowHandler(private val holder: Ref.ObjectRef<Any?>, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                val pair = o as Pair<*, *>
                val content = pair.first as ParsedContent?
                val state = pair.second as ProximityState
                val context: Ref.ObjectRef<Any?> = this.holder
                // Comparing with the stored content stops repeat frames of the same code from
                // logging again; a null content still replaces the stored one, so the next
                // sighting of a code logs.
                if (context.element != content) {
                    if (content != null && state != ProximityState.NOT_EXIST) {
                        val qr = QrCodeMeta(
                            content,
                            "detect",
                            when (state.ordinal) {
                                0 -> ""
                                1 -> "chip"
                                2 -> "popup"
                                else -> throw NoWhenBranchMatchedException()
                            }
                        )
                        val bundle = Bundle()
                        bundle.putString("content", qr.type)
                        bundle.putString("action", qr.data)
                        bundle.putString("trigger", qr.source)
                        Analytics2.logEvent(bundle, "qr")
                    }
                    context.element = content
                }
                return Unit
            }

            else -> {
                val list = o as List<PageTask>
                var uncovered = 0
                for (task in list) {
                    val range = task.range
                    // Counts the pages the task's range spans that have no page yet: range 3..7
                    // with four pages adds 5 - 4 = 1.
                    uncovered += range.last - range.first + 1 - task.pages.size
                }
                // An empty list makes minOf throw NoSuchElementException, so at least one task is
                // needed.
                val first = list.minOf { it.range.first }
                val span = IntSpanProgression(first, list.maxOf { it.range.last }, 1)
                var overlaps = 0
                if (span !is Collection<*> || !span.isEmpty()) {
                    // Every index from the lowest start to the highest end is tested: tasks 1..4
                    // and 3..6 give overlaps 2, for indexes 3 and 4.
                    val iterator = span.iterator()
                    var count = 0
                    while (iterator.hasNext()) {
                        val index: Int = iterator.nextInt()
                        var hits = 0
                        for (task in list) {
                            val range = task.range
                            if (range.first <= index) {
                                if (index <= range.last) {
                                    hits++
                                }
                            }
                            // Each index covered by more than one task is counted once.
                            if (hits > 1) {
                                count++
                                if (count < 0) {
                                    ImmutableLists.throwCountOverflow()
                                }
                                break
                            }
                        }
                    }
                    overlaps = count
                }
                val summary = TaskSummary(list, uncovered, overlaps)
                val other = this.holder.element as TaskSummary
                val cmp = overlaps.compareTo(other.overlaps)
                // Lower overlap wins; on equal overlap fewer uncovered pages wins, and a full tie
                // keeps the earlier summary.
                if ((if (cmp == 0) uncovered.compareTo(other.uncovered) else cmp) < 0) {
                    this.holder.element = summary
                }
                return Unit
            }
        }
    }
}
