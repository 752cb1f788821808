/*
 * Moves pages between two groups within one DAO call. It deletes the moved pages' source rows,
 * then re-selects, re-sorts and saves the pages left under the source id. Next it inserts the
 * destination rows and does the same for the target id. The order matters because each reload must
 * see the delete or insert that came before it.
 */
package com.valnotix.livedewarp.fragment

import app.db.page.PageDao
import pageorder.PageOrder
import selection.PageSelector
import sorting.PageSorter

internal class MovePagesTransaction(
    private val transaction: PageDao,
    private val movedPages: MovedPages,
    private val sourcePageId: Long,
    private val comparator: PageOrder,
    private val targetPageId: Long,
) : (PageDao) -> Unit {
    override fun invoke(executeInTransaction: PageDao) {
        // Deleting first keeps the moved pages out of the reloaded source list.
        transaction.delete(movedPages.src)
        val currentSourcePages =
            PageSelector.select(transaction.pagesFrom(sourcePageId), comparator).toMutableList()
        PageSorter.sort(
            currentSourcePages,
            comparator,
        )
        transaction.update(currentSourcePages)
        transaction.insert(movedPages.dst)
        val currentTargetPages =
            PageSelector.select(transaction.pagesFrom(targetPageId), comparator).toMutableList()
        PageSorter.sort(
            currentTargetPages,
            comparator,
        )
        transaction.update(currentTargetPages)
    }
}
