/*
 * Bundles many unrelated two-argument functions into one class, with the constructor's type
 * choosing which branch invoke runs. Each branch casts p1 and p2 to the types it needs, so a
 * mismatched argument makes the cast throw. Most branches only compare or combine the two values;
 * two pass p1 on to drawing calls, one dismisses a dialog, and one updates a map-like object in
 * place. Any type outside 0 to 28 reaches the else branch, which returns p1 + 1.
 */
package app.dialog

import android.net.Uri
import app.bookshelf.ProximityState
import com.valnotix.livedewarp.data.ScanMode
import app.model.LockState
import app.ui.listeners.DialogErrorView
import app.util.AppUtils
import app.util4.BackIcons
import barcode.result.ParsedContent
import com.valnotix.livedewarp.activity.FeatureVoteScreen
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import model.Book
import content.SearchPageHistory
import images.ImageItem
import kotlin.coroutines.CoroutineContext
import timer.ToggleMode

class SwitchFunction(val type: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored; only the second one selects the behaviour.
    constructor(unused: Int, type: Int) : this(type)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            0 -> {
                // p2 is cast but never read; only p1 and E0.w_2.E(1) are passed on.
                p1 as E0.p_2
                p2 as Int
                BackIcons.drawArrowBackIcon(E0.w_2.E(1), p1)
                return Unit
            }
            1 -> {
                p1 as E0.p_2
                p2 as Int
                FeatureVoteScreen(E0.w_2.E(1), p1)
                return Unit
            }
            2 -> {
                p1 as Uri
                p2 as Uri
                // Branches 2 and 3 are identical: both compare the two Uri values with equals.
                return p1 == p2
            }
            3 -> {
                p1 as Uri
                p2 as Uri
                return p1 == p2
            }
            4 -> {
                p1 as Boolean
                p2 as Boolean

                // Both flags are cast, so non-Boolean input throws, but their values never affect
                // the result: a new x0.T_2 is returned each time.
                return x0.T_2()
            }
            5 -> {
                p1 as Book
                p2 as Book
                // Branch 5 treats two books with the same id as matching even if other fields
                // differ, while 6 relies on Book's equals.
                return p1.id == p2.id
            }
            6 -> {
                p1 as Book
                p2 as Book
                return p1 == p2
            }
            7 -> {
                p1 as SearchPageHistory
                p2 as SearchPageHistory
                // Branch 7 matches on timestamp alone and 8 on equals, the same split as 5 and 6.
                return p1.timestamp == p2.timestamp
            }
            8 -> {
                p1 as SearchPageHistory
                p2 as SearchPageHistory
                return p1 == p2
            }
            9 -> {
                p1 as ImageItem
                p2 as ImageItem
                // Branch 9 compares only the source path; 10 compares state and metadata.value and
                // ignores the path.
                return p1.source.path == p2.source.path
            }
            10 -> {
                p1 as ImageItem
                p2 as ImageItem
                return p1.state == p2.state && p1.metadata.value == p2.metadata.value
            }
            11 -> {
                p1 as List<*>
                p2 as Boolean
                // Only pages accepted by the OCR state check are kept when filtering is on.
                return if (p2) p1.filter {
                    // Each element is cast to Page, so a list holding anything else throws once
                    // filtering is on; with p2 false the same list object is returned untouched.
                    AppUtils.isOcrDone((it as Page).ocrState)
                } else p1
            }
            12 -> {
                p1 as Boolean
                p2 as Boolean

                // True only for (false, false); any true input gives false.
                return !p1 && !p2
            }
            13 -> {
                p1 as ToggleMode
                p2 as ScanMode
                // Both conditions must hold: any ToggleMode other than OFF together with any
                // ScanMode other than RESCAN.
                return p1 != ToggleMode.OFF && p2 != ScanMode.RESCAN
            }
            14 -> {
                p1 as Boolean
                p2 as Int
                // Branches 14 and 15 share one rule: (false, 0) and (false, -2) give LOCKED, while
                // (false, 1) or (true, 0) give UNLOCKED.
                return if (!p1 && p2 <= 0) LockState.LOCKED else LockState.UNLOCKED
            }
            15 -> {
                p1 as Boolean
                p2 as Int
                return if (!p1 && p2 <= 0) LockState.LOCKED else LockState.UNLOCKED
            }
            16 -> {
                p1 as ParsedContent?
                p2 as ProximityState
                // A null ParsedContent is allowed here and kept in the Pair; branch 21 pairs both
                // values without any cast.
                return Pair(p1, p2)
            }
            17 -> {
                p1 as Boolean
                p2 as Boolean

                // Branches 17 and 20 share one rule: true only for (true, false).
                return p1 && !p2
            }
            18 -> {
                p1 as Boolean
                p2 as Boolean

                return p1 || p2
            }
            19 -> {
                p1 as ScanMode
                p2 as Boolean

                // True whenever p2 is true; otherwise the result comes from p1.isContinuous().
                return p1.isContinuous() || p2
            }
            20 -> {
                p1 as Boolean
                p2 as Boolean

                return p1 && !p2
            }
            21 -> {
                return Pair(p1, p2)
            }
            22 -> {
                p1 as DialogErrorView
                p2 as String
                // The String argument is cast but never read.
                p1.dismiss()
                return Unit
            }
            23 -> {
                p1 as O0.b_2
                p2 as O0.e_2
                val directory = p2.a
                val metaEntry = p2.b
                val keys = metaEntry.b
                val values = metaEntry.c
                val metadata = metaEntry.a
                // Each metadata word covers eight one-byte slots. lastGroup is size minus 2, so
                // with fewer than two words the walk is skipped and the object is returned as
                // given, or null if it is empty.
                val lastGroup = metadata.size - 2
                // Walks every occupied slot of the scatter map and stores each registry's saved state.
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = metadata[group]
                        // This whole-word test lets a group skip its slot loop without reading its
                        // eight bytes; the lastGroup check below still runs.
                        if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // slotCount is 8 for groups before lastGroup and 7 for lastGroup
                            // itself: with group 3 and lastGroup 5, (-2).inv() is 1 and shifts to
                            // 0, giving 8; with group equal to lastGroup, (0).inv() is -1 and
                            // shifts to 1, giving 7.
                            val slotCount = 8 - (group - lastGroup).inv().ushr(31)
                            var slot = 0
                            while (slot < slotCount) {
                                // A slot counts only when its low byte is below 128, that is, when
                                // the byte's top bit is clear.
                                if ((word and 0xffL) < 128L) {
                                    // Eight slots per group, so group 2, slot 3 maps to index 19
                                    // in keys and values.
                                    val index = (group shl 3) + slot
                                    val key = keys[index]
                                    val entryHolder = values[index] as O0.g_2
                                    val cursor = entryHolder.b()
                                    // An empty result from b() removes the key instead of storing
                                    // it, so keys with nothing left to save do not remain.
                                    if (cursor.isEmpty()) {
                                        directory.remove(key)
                                    } else {
                                        directory[key] = cursor
                                    }
                                }
                                word = word shr 8
                                slot++
                            }
                            // Only lastGroup scans fewer than eight slots, so this ends the walk
                            // after the last group.
                            if (slotCount != 8) {
                                break
                            }
                        }

                        if (group == lastGroup) {
                            break
                        } else {
                            group++
                        }
                    }
                }
               // The object from p2.a is changed in place and returned as is, or null when no keys
               // remain.
               return if (directory.isEmpty()) null else directory

            }
            24 -> {
                p1 as O0.b_2
                // Returns p2 unchanged once p1's type has been checked.
                return p2
            }
            25 -> {
                p1 as Boolean
                p2 as CoroutineContext.Element
                // Returns the flag and ignores the element.
                return p1
            }
            26 -> {
                p1 as CoroutineContext
                p2 as CoroutineContext.Element
                // Branches 26 and 27 are identical: the element is added to the context with plus.
                return p1.plus(p2)
            }
            27 -> {
                p1 as CoroutineContext
                p2 as CoroutineContext.Element
                return p1.plus(p2)
            }
            28 -> {
                // Uses equals with no casts, so any two values, nulls included, are accepted.
                return p1 == p2
            }
            else -> {
                p1 as Int
                p2 as CoroutineContext.Element
                // Any other type, negative or above 28, lands here: (4, element) returns 5.
                return p1 + 1
            }
        }
    }
}
