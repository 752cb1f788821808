package app.sort

import android.view.View
import model.Book
import app.storage.ImportUtils
import app.storage.SortOrder
import androidx.core.view.ViewCompat
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/**
 * The type value picks one ordering. Both arguments must be of the class that branch casts to, or
 * the cast throws ClassCastException.
 */
class MultiTypeComparator(val type: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        when (type) {
            0 -> return (o1 as View).top - (o2 as View).top
            1 -> return (o1 as IntArray)[0] - (o2 as IntArray)[0]
            2 -> return compareValues((o1 as Page).colorTag, (o2 as Page).colorTag)
            9 -> return (o1 as Comparable<Any?>).compareTo(o2)
            11 -> {
                val o1 = o1 as View
                val o2 = o2 as View
                val elevation1 = ViewCompat.getZ(o1)
                val elevation2 = ViewCompat.getZ(o2)
                // Higher Z sorts first, so the topmost view leads.
                return when {
                    elevation1 > elevation2 -> -1
                    elevation1 < elevation2 -> 1
                    else -> 0
                }
            }
            12 -> return (o1 as String).compareTo(o2 as String)
            // Folders by title: type 15 sorts ascending and type 16 descending.
            15 -> return ImportUtils.compareFileNames((o1 as Book).title, (o2 as Book).title, SortOrder.ASC)
            16 -> return ImportUtils.compareFileNames((o1 as Book).title, (o2 as Book).title, SortOrder.DESC)
            17 -> return compareValues((o1 as Book).lastEditTime, (o2 as Book).lastEditTime)
            18 -> return compareValues((o1 as Book).date, (o2 as Book).date)
            // Types 19 and 20 are the newest-first mirrors of 17 and 18. 
            19 -> return compareValues((o2 as Book).lastEditTime, (o1 as Book).lastEditTime)
            20 -> return compareValues((o2 as Book).date, (o1 as Book).date)
            21 -> return compareValues((o1 as Page).date, (o2 as Page).date)
            22 -> return compareValues((o1 as Page).pageNo, (o2 as Page).pageNo)
            // Types 23 and 24 are the descending mirrors of 21 and 22.
            23 -> return compareValues((o2 as Page).date, (o1 as Page).date)
            24 -> return compareValues((o2 as Page).pageNo, (o1 as Page).pageNo)
            // Keys must be Int, or the cast throws. Types 25 and 26 order identically.
            25 -> return compareValues((o1 as Map.Entry<*, *>).key as Int, (o2 as Map.Entry<*, *>).key as Int)
            26 -> return compareValues((o1 as Map.Entry<*, *>).key as Int, (o2 as Map.Entry<*, *>).key as Int)
            // Kinds 3 to 8, 10, 13, 14, 27, 28 and above compared library internals (RecyclerView and
            // ViewPager private types) and types that exist nowhere; nothing builds them, so they are
            // left out.
            else -> throw IllegalArgumentException("MultiTypeComparator type $type")
        }
    }
}
