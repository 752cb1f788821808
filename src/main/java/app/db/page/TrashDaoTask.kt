package app.db.page

import com.valnotix.elvedex.data.db.bookshelf.entity.PageTask

class TrashDaoTask(
    val dao: TrashDao,
    val value: PageTask,
    val switchingField: Int,
) : (x3.a_2) -> Any? {

    /**
     * Any switchingField other than 0 or 1 falls through to trashDeleteAdapter.
     */
    override fun invoke(connection: x3.a_2): Any? =
        when (switchingField) {
            0 -> dao.trashPageAdapter.insertAndReturnId(connection, value)
            1 -> dao.trashInsertAdapter.handle(connection, value)
            else -> dao.trashDeleteAdapter.handle(connection, value)
        }
}
