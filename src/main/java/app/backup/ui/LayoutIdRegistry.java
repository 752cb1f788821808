/*
 * Builds a static table from layout keys, each a resource folder and a name with a trailing index,
 * to integer layout IDs. The table is filled once, when the class loads.
 */
package app.backup.ui;

import java.util.HashMap;

public abstract class LayoutIdRegistry {

    public static final HashMap layoutIds = new HashMap<>(6);

    static {
        
        {
            // The sw600dp key and the default key share one boxed ID, so either folder gives the
            // same layout.
            Integer integer = 2131558442;
            layoutIds.put("layout-sw600dp/bak_activity_backup_0", integer);
            layoutIds.put("layout/bak_activity_backup_0", integer);
        }
        
        {
            Integer integer = 2131558443;
            layoutIds.put("layout-sw600dp/bak_activity_restore_0", integer);
            layoutIds.put("layout/bak_activity_restore_0", integer);
        }
        Integer backupSummaryLayout = 2131558444;
        layoutIds.put("layout/bak_inc_backup_summary_0", backupSummaryLayout);
        Integer restoreSummaryLayout = 2131558445;
        layoutIds.put("layout/bak_inc_restore_summary_0", restoreSummaryLayout);
    }
}
