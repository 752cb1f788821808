package app.common

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getTotalChangedRows as roomTotalChangedRows

/**
 * Row-count helpers on a Room SQLiteConnection (stand-in for the obfuscated Room util class that
 * the decompiled DAO code calls as SqlUtil): both names return sqlite's changes() of the
 * connection, the rows changed by the last INSERT/UPDATE/DELETE.
 */
public object SqlUtil {
  @JvmStatic
  public fun changes(connection: SQLiteConnection): Int = roomTotalChangedRows(connection)

  @JvmStatic
  public fun getTotalChangedRows(connection: SQLiteConnection): Int = roomTotalChangedRows(connection)
}
