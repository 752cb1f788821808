// Maps obfuscated androidx.sqlite names onto the real API: a_2 = SQLiteConnection (C = prepare),
// and SQLiteStatement.A = step.
package x3

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

typealias a_2 = SQLiteConnection

fun SQLiteConnection.C(sql: String): SQLiteStatement = prepare(sql)

fun SQLiteStatement.A(): Boolean = step()
