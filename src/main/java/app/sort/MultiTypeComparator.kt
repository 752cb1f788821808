/*
 * Holds many unrelated orderings in one comparator, chosen once by the type passed to the
 * constructor. Each branch casts both arguments to the element class it expects, so an instance
 * must only sort lists of that class or it throws during the sort. Most branches sort ascending by
 * one field. Branches 14, 19, 20, 23 and 24 swap the arguments to sort descending. Any type
 * without its own branch compares Holder values.
 */
package app.sort

import android.view.View
import app.grid.Position
import app.holder.Holder
import app.index.IndexedItem
import app.layout.ItemRange
import model.Book
import app.library.PageState
import app.ranking.RankedItem
import app.storage.ImportUtils
import app.storage.SortOrder
import app.table.ColumnInfo
import app.table.IndexInfo
import androidx.core.view.ViewCompat
import com.google.android.gms.common.internal.Preconditions
import com.valnotix.livedewarp.promotion.PromotionPlan
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class MultiTypeComparator(val type: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        when (type) {
            // Smaller top edge first, so views sort from top to bottom.
            0 -> return (o1 as View).top - (o2 as View).top
            1 -> return (o1 as IntArray)[0] - (o2 as IntArray)[0]
            // compareValues ranks null below any value, so pages with no colorTag come first; the
            // same holds for the other compareValues branches.
            2 -> return compareValues((o1 as Page).colorTag, (o2 as Page).colorTag)
            3 -> return (o1 as ItemRange).end - (o2 as ItemRange).end
            4 -> return (o1 as IndexedItem).index.compareTo((o2 as IndexedItem).index)
            5 -> return (o1 as RankedItem).compareRank(o2 as RankedItem)
            6 -> return (o1 as DiffUtilDiagonal).a - (o2 as DiffUtilDiagonal).a
            7 -> {
                // Non-null d sorts before null d, then true a before false a, then larger b first
                // (b 3 against 1 gives -2, so o1 leads), then smaller c first.
                val o1 = o1 as GapWorkerTask
                val o2 = o2 as GapWorkerTask
                if ((o1.d == null) != (o2.d == null)) {
                    return if (o1.d == null) 1 else -1
                }
                if (o1.a != o2.a) {
                    return if (o1.a) -1 else 1
                }
                val depthDiff = o2.b - o1.b
                if (depthDiff != 0) return depthDiff
                val offsetDiff = o1.c - o2.c
                if (offsetDiff != 0) return offsetDiff
                return 0
            }
            8 -> return (o1 as ViewPagerItemInfo).b - (o2 as ViewPagerItemInfo).b
            // Uses the first element's natural order and passes o2 as is, so null handling is up
            // to that class.
            9 -> return (o1 as Comparable<Any?>).compareTo(o2)
            10 -> {
                val k = o1 as Position
                val v = o2 as Position
                // A null position throws here before anything is compared; the order is by row,
                // then by column, so (1, 5) comes before (2, 0).
                Preconditions.checkNotNull(k)
                Preconditions.checkNotNull(v)
                return if (k.row == v.row) {
                    if (k.column == v.column) {
                        0
                    } else {
                        if (k.column < v.column) {
                            -1
                        } else {
                            1
                        }
                    }
                } else {
                    if (k.row < v.row) {
                        -1
                    } else {
                        1
                    }
                }
            }
            11 -> {
                val o1 = o1 as View
                val o2 = o2 as View
                // Higher Z first, so the view raised furthest sorts to the front and equal Z gives
                // 0.
                val elevation1 = ViewCompat.getZ(o1)
                val elevation2 = ViewCompat.getZ(o2)
                return when {
                    elevation1 > elevation2 -> -1
                    elevation1 < elevation2 -> 1
                    else -> 0
                }
            }
            12 -> return (o1 as String).compareTo(o2 as String)
            13 -> return compareValues((o1 as PromotionPlan).from, (o2 as PromotionPlan).from)
            // Arguments are swapped, so larger value comes first.
            14 -> return compareValues((o2 as PageState).value, (o1 as PageState).value)
            // ImportUtils.compareFileNames decides how titles compare; branch 16 asks it for the
            // descending order instead.
            15 -> return ImportUtils.compareFileNames((o1 as Book).title, (o2 as Book).title, SortOrder.ASC)
            16 -> return ImportUtils.compareFileNames((o1 as Book).title, (o2 as Book).title, SortOrder.DESC)
            17 -> return compareValues((o1 as Book).lastEditTime, (o2 as Book).lastEditTime)
            18 -> return compareValues((o1 as Book).date, (o2 as Book).date)
            19 -> return compareValues((o2 as Book).lastEditTime, (o1 as Book).lastEditTime)
            20 -> return compareValues((o2 as Book).date, (o1 as Book).date)
            21 -> return compareValues((o1 as Page).date, (o2 as Page).date)
            22 -> return compareValues((o1 as Page).pageNo, (o2 as Page).pageNo)
            23 -> return compareValues((o2 as Page).date, (o1 as Page).date)
            24 -> return compareValues((o2 as Page).pageNo, (o1 as Page).pageNo)
            // Both keys must be Int, or the cast throws.
            25 -> return compareValues((o1 as Map.Entry<*, *>).key as Int, (o2 as Map.Entry<*, *>).key as Int)
            26 -> return compareValues((o1 as Map.Entry<*, *>).key as Int, (o2 as Map.Entry<*, *>).key as Int)
            27 -> return compareValues((o1 as ColumnInfo).name, (o2 as ColumnInfo).name)
            28 -> return compareValues((o1 as IndexInfo).name, (o2 as IndexInfo).name)
            else -> return compareValues((o1 as Holder).value, (o2 as Holder).value)
        }
    }
}
