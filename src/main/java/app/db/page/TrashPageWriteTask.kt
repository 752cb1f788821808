package app.db.page

import androidx.sqlite.SQLiteConnection
import model.BillingItem

class TrashPageWriteTask(
    val owner: BillingService,
    val value: BillingItem,
    val switchingField: Int,
) : (SQLiteConnection) -> Any? {

    /**
     * Modes 0 and 1 return Unit; any other value returns what insertAdapter.h yields.
     */
    override fun invoke(connection: SQLiteConnection): Any? =
        when (switchingField) {
            0 -> {
                owner.updateAdapter.e(connection, value)
                Unit
            }
            1 -> {
                owner.deleteAdapter.e(connection, value)
                Unit
            }
            else -> owner.insertAdapter.h(connection, value)
        }
}
