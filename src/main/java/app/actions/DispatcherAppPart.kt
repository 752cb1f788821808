// The program's part of the R8-merged app/actions/Dispatcher.kt (which stays in the tree out of
// the build: its branches 0-9 are camera, folder-import, send-to-PC, share-link and Compose
// saveable bodies naming classes that exist nowhere, and no built file constructs them). Built:
// the page DAO's two transaction bodies, branch 10 (set a page's handwriting_removal_state by
// path) and the default branch (replace one page's row by another's). Same class name and package.
package app.actions

import androidx.sqlite.SQLiteConnection
import app.db.page.PageDao
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.HandwritingRemovalState

class Dispatcher(val first: Any?, val second: Any?, val third: Any?, val branch: Int) :
    (Any?) -> Any {

    override fun invoke(obj: Any?): Any =
        when (branch) {
            10 -> {
                val dao = first as PageDao
                val state = second as HandwritingRemovalState
                val path = third as String
                val connection = obj as SQLiteConnection
                val statement = connection.prepare(
                    "UPDATE page SET handwriting_removal_state = ? WHERE path = ?"
                )
                // Binding indexes start at 1, matching the placeholder order: 1 is the state and 2
                // is the path. The statement is closed even if binding or execution throws.
                try {
                    statement.bindText(
                        1,
                        dao.handwritingRemovalConverter.convert(state) as String
                    )
                    statement.bindText(2, path)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            in 0..9 -> throw IllegalArgumentException("Dispatcher branch $branch is not built")
            else -> {
                val pageDao = first as PageDao
                val page = second as Page
                val page2 = third as Page
                // PageDao.replacePage(page, page2): the row of page (keyed by its path) goes and
                // page2's row takes its place, in one transaction.
                pageDao.delete(page)
                pageDao.insert(page2)
                Unit
            }
        }
}
