/*
 * Keeps a static map from layout tag strings to integer layout ids, filled once by the static
 * initializer when the class loads.
 */
package app.binding;

import java.util.HashMap;

import app.util.LayoutMapFiller;

public abstract class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(3);

    static {
        LayoutMapFiller.fill(2131558613, layoutIds, "layout/cm_activity_custom_menu_0", 2131558614, "layout/cm_item_menu_0");
        layoutIds.put("layout/su_activity_safe_uninstall_0", Integer.valueOf(2131558909));
    }
}
