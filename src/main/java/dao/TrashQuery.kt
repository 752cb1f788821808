package dao

import androidx.sqlite.SQLiteConnection
import app.db.page.TrashQueryTask
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash

/**
 * The trash-list read of TrashQueryTask ([path], [kind]) typed as a list of trash rows, for
 * LiveData built from it (TrashListViewModel).
 */
class TrashQuery(val path: String, val kind: Int) : (SQLiteConnection) -> List<Trash> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): List<Trash> =
        TrashQueryTask(path, kind).invoke(connection) as List<Trash>
}
