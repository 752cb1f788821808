// Maps the obfuscated name com.bumptech.glide.c_2 (Room's SQLiteStatementUtil, merged by the
// shrinker into a Glide class) onto the real API: h = getColumnIndexOrThrow.
package com.bumptech.glide;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

public final class c_2 {
    private c_2() {
    }

    public static int h(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
