/*
 * Runs one of three database steps chosen by kind, against a receiver cast to the type that kind
 * expects. Kind 1 wraps kind 0 in an immediate transaction to collect invalidated tables, and the
 * remaining kind reconciles trigger state with current observer counts. Both transaction kinds do
 * nothing when the scope is already inside a transaction.
 */
package tasks

import android.database.SQLException
import sqlite.DbConnection
import java.util.concurrent.locks.ReentrantLock

class TransactionTask(
    val kind: Int,
    val database: PageDatabase,
) {
    suspend operator fun invoke(receiver: Any): Any? {
        return when (kind) {
            0 -> {
                database.collectInvalidatedTables(receiver as DbConnection)
            }

            1 -> {
                val scope = receiver as TransactionScope
                // An open transaction yields an empty set instead of a nested transaction.
                if (scope.isInTransaction()) {
                    return emptySet<String>()
                }

                try {
                    val result = scope.withTransaction(StartMode.IMMEDIATE) { connection ->
                        TransactionTask(0, database)(connection)
                    }
                    result
                } catch (e: SQLException) {
                    emptySet<String>()
                }
            }

            else -> {
                val scope = receiver as TransactionScope
                val isInTransaction = scope.isInTransaction()
                if (!isInTransaction) {
                    val tableStates = database.tableStates
                    val counts = tableStates.observerCounts
                    val lock: ReentrantLock = tableStates.lock
                    // The lock guards needsSync and observedStates, and it is released before the
                    // triggers are synced, so the transaction runs without holding it.
                    lock.lock()
                    val operations: Array<TableOperation?>?
                    try {
                        if (!tableStates.needsSync) {
                            operations = null
                        } else {
                            tableStates.needsSync = false
                            val ops = arrayOfNulls<TableOperation>(counts.size)
                            var changed = false
                            // Example: counts [2, 0, 0] with states [false, true, false] give ops
                            // [ADD, REMOVE, NO_OP], and the states become [true, false, false].
                            for (i in counts.indices) {
                                val observed = counts[i] > 0L
                                val states = tableStates.observedStates
                                val op: TableOperation
                                if (observed != states[i]) {
                                    states[i] = observed
                                    op = if (observed) TableOperation.ADD else TableOperation.REMOVE
                                    changed = true
                                } else {
                                    op = TableOperation.NO_OP
                                }
                                ops[i] = op
                            }
                            // When no table changed, operations stays null and no transaction is
                            // started.
                            operations = if (changed) ops else null
                        }
                    } finally {
                        lock.unlock()
                    }

                    if (operations != null) {
                        scope.withTransaction(StartMode.IMMEDIATE) {
                            database.syncTriggers(scope, operations)
                        }
                    }
                }

                Unit
            }
        }
    }
}
