// Maps the name dao.PageTaskDaoImpl onto app.db.page.PageTaskDao; parseTaskType reads a stored
// task type name.
package dao

import app.db.page.PageTaskDao
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTaskType

typealias PageTaskDaoImpl = PageTaskDao

fun PageTaskDao.parseTaskType(type: String): PageTaskType = PageTaskType.valueOf(type)
