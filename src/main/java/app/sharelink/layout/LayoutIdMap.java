/*
 * Static lookup filled once at class load with eight share-link layout keys, two per
 * LayoutMapFiller.putLayoutIds call.
 */
package app.sharelink.layout;

import java.util.HashMap;

import app.layouts.LayoutMapFiller;

public abstract class LayoutIdMap
{
    public static final HashMap layoutIds;

    static
    {
        // Data binding layout keys and their layout ids
        HashMap idsByKey = new HashMap(8);
        // Each call takes two ids and two keys, in the order id, map, key, id, key.
        LayoutMapFiller.putLayoutIds(2131558895, idsByKey, "layout/sharelink_activity_create_0", 2131558896, "layout/sharelink_activity_edit_0");
        LayoutMapFiller.putLayoutIds(2131558897, idsByKey, "layout/sharelink_activity_manage_0", 2131558898, "layout/sharelink_activity_view_0");
        LayoutMapFiller.putLayoutIds(2131558899, idsByKey, "layout/sharelink_inc_create_content_0", 2131558900, "layout/sharelink_inc_error_0");
        // 2131558903 is also the id ShareLinkManageAdapter inflates for each row; here it is
        // passed alongside the sharelink_item key.
        LayoutMapFiller.putLayoutIds(2131558901, idsByKey, "layout/sharelink_inc_manage_content_0", 2131558903, "layout/sharelink_item_sharelink_0");
        // Assigned only after all four calls, so readers of layoutIds never see a partly filled
        // map.
        layoutIds = idsByKey;
    }
}
