/*
 * Builds a static map at class load that pairs layout resource ids with layout path names for the
 * translate layouts.
 */
package app.translate;

import java.util.HashMap;

import util.LayoutMapFiller;

public abstract class LayoutIdMap {

    public static final HashMap layoutIdMap;

    static {
        // The initial capacity of 6 matches the six id and name pairs passed below.
        layoutIdMap = new HashMap<>(6);
        LayoutMapFiller.putPair(2131558911, layoutIdMap, "layout/translate_activity_submit_0", 2131558912, "layout/translate_activity_welcome_0");
        LayoutMapFiller.putPair(2131558913, layoutIdMap, "layout/translate_inc_suggest_dialog_0", 2131558915, "layout/translate_item_suggestion_0");
        LayoutMapFiller.putPair(2131558916, layoutIdMap, "layout/translate_window_controller_0", 2131558917, "layout/translate_window_finder_0");
    }
}
