/*
 * Gathers the Room Migration objects from PageDatabaseMigration into one public static array, so
 * database setup can register every listed version step with a single reference.
 */
package app.database.migration;

import androidx.room.migration.Migration;

public abstract class ValueTable {
    public static final Migration[] entries = {
            PageDatabaseMigration.MIGRATION_1_2, PageDatabaseMigration.MIGRATION_2_3, PageDatabaseMigration.MIGRATION_3_4,
            PageDatabaseMigration.MIGRATION_4_5, PageDatabaseMigration.MIGRATION_5_6, PageDatabaseMigration.MIGRATION_6_7,
            PageDatabaseMigration.MIGRATION_7_8, PageDatabaseMigration.MIGRATION_8_9, PageDatabaseMigration.MIGRATION_9_10,
            PageDatabaseMigration.MIGRATION_10_11, PageDatabaseMigration.MIGRATION_11_12, PageDatabaseMigration.MIGRATION_12_13,
            PageDatabaseMigration.MIGRATION_18_17
    };
}
