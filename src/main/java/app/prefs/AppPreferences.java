// Missing class written from its caller (app.storage.ActionItemDefaults): the stored orders of
// the action-item rows (AppPrefs' KEY_*_ACTION_ITEMS string lists) read back as actions.
package app.prefs;

import app.model.ColorTagEvent;

import common.ActionViewType;

import java.util.ArrayList;
import java.util.List;

public final class AppPreferences {
    public static final AppPreferences INSTANCE = new AppPreferences();

    private AppPreferences() {
    }

    /** The stored item names of the action row of [type], in stored order; empty when unset. */
    public static List<String> getActionItemsPref(ActionViewType type) {
        return AppPrefs.getStringList(AppPrefs.getActionItemsKey(type));
    }

    /**
     * The actions named by [names] ("ACTION_ROTATE_LEFT", ...), in order. A name that no action
     * has any more (an item of an older version) is skipped.
     */
    public static List<ColorTagEvent> toActionItems(List<String> names) {
        List<ColorTagEvent> items = new ArrayList<>(names.size());
        for (String name : names) {
            try {
                items.add(ColorTagEvent.valueOf(name));
            } catch (IllegalArgumentException e) {
                // not an action of this version
            }
        }
        return items;
    }
}
