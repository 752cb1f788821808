// Maps obfuscated androidx.sqlite names onto the real API: a_2 = SQLiteConnection (C = prepare),
// and SQLiteStatement.A = step.
package x3

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

typealias a_2 = SQLiteConnection

fun SQLiteConnection.C(sql: String): SQLiteStatement = prepare(sql)

fun SQLiteStatement.A(): Boolean = step()

// The generated DAO code also names the statement x3.c_2 and calls its binders by letter:
// I = bindText, b = bindLong, f = bindFloat.
typealias c_2 = SQLiteStatement

fun SQLiteStatement.I(index: Int, value: String) = bindText(index, value)

fun SQLiteStatement.b(index: Int, value: Long) = bindLong(index, value)

fun SQLiteStatement.f(index: Int, value: Float) = bindFloat(index, value)
