package selection

import app.camera.remainingDaysFrom
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash

/**
 * Groups the trash list into sections by how many days are left before each entry is deleted for
 * good (remainingDaysFrom: 29 on the day it was removed, the trash keeps it 30 days); other items
 * go in one section.
 */
class SectionHeaderKeySelector : (Any) -> Any {
    override fun invoke(item: Any): Any {
        val trash = item as? Trash ?: return 0
        return remainingDaysFrom(trash.removedDate).coerceAtLeast(0)
    }
}
