package app.db.page

import model.TrashItem

class TrashDaoTask(
    val dao: TrashDao,
    val value: TrashItem,
    val switchingField: Int,
) : (x3.a_2) -> Any? {

    /**
     * Any switchingField other than 0 or 1 falls through to trashDeleteAdapter.
     */
    override fun invoke(connection: x3.a_2): Any? =
        when (switchingField) {
            0 -> dao.trashPageAdapter.h(connection, value)
            1 -> dao.trashInsertAdapter.e(connection, value)
            else -> dao.trashDeleteAdapter.e(connection, value)
        }
}
