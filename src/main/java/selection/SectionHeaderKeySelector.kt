package selection

import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import java.util.concurrent.TimeUnit

/**
 * Groups the trash list into sections by how many days are left before each entry is deleted for
 * good (30 days after it was removed); other items go in one section.
 */
class SectionHeaderKeySelector : (Any) -> Any {
    override fun invoke(item: Any): Any {
        val trash = item as? Trash ?: return 0
        val elapsed = System.currentTimeMillis() - trash.removedDate
        val daysLeft = 30 - TimeUnit.MILLISECONDS.toDays(elapsed)
        return daysLeft.coerceAtLeast(0).toInt()
    }
}
