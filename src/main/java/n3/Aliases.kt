// Maps the obfuscated Room runtime names of the generated DAO code onto the real API:
// h_2 = the base of the page insert/update adapters (a = bind, b = createQuery).
package n3

import androidx.room.EntityInsertAdapter
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * An EntityInsertAdapter whose statement and binder are named b() and a(). The page update adapter
 * extends it too and runs its UPDATE through handle/handleMultiple, which return the number of rows
 * changed, like Room's EntityDeleteOrUpdateAdapter.
 */
abstract class h_2 : EntityInsertAdapter<Any>() {

    abstract fun a(statement: SQLiteStatement, entity: Any)

    abstract fun b(): String

    public override fun bind(statement: SQLiteStatement, entity: Any) = a(statement, entity)

    override fun createQuery(): String = b()

    fun handle(connection: SQLiteConnection, entity: Any): Int {
        connection.prepare(b()).use { statement ->
            a(statement, entity)
            statement.step()
        }
        return getTotalChangedRows(connection)
    }

    fun handleMultiple(connection: SQLiteConnection, entities: Iterable<Any?>): Int {
        var total = 0
        connection.prepare(b()).use { statement ->
            for (entity in entities) {
                if (entity == null) continue
                a(statement, entity)
                statement.step()
                statement.reset()
                total += getTotalChangedRows(connection)
            }
        }
        return total
    }
}
