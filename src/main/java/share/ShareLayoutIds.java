/*
 * Holds a static HashMap, sized for two entries, that is handed to LayoutMapFiller at class load
 * together with two layout tags and two numeric ids.
 */
package share;

import java.util.HashMap;

import maps.LayoutMapFiller;

public abstract class ShareLayoutIds {
    public static final HashMap LAYOUT_IDS;
    static {
        LAYOUT_IDS = new HashMap<>(2);

        LayoutMapFiller.putLayoutIds(2131558893, LAYOUT_IDS,
                "layout/share_fragment_0", 2131558894, "layout/share_inc_share_file_0");
    }
}
