package app.util;

import java.util.HashMap;

/**
 * Fills the data-binding layout table (tag to layout id) two entries at a time.
 */
public final class LayoutMapFiller {
    private LayoutMapFiller() {
    }

    public static void putEntries(int firstId, HashMap<String, Integer> map, String firstTag, int secondId, String secondTag) {
        map.put(firstTag, firstId);
        map.put(secondTag, secondId);
    }

    /** The callers' other names for {@link #putEntries}. */
    public static void fill(int firstId, HashMap<String, Integer> map, String firstTag, int secondId, String secondTag) {
        putEntries(firstId, map, firstTag, secondId, secondTag);
    }

    public static void putPair(int firstId, HashMap<String, Integer> map, String firstTag, int secondId, String secondTag) {
        putEntries(firstId, map, firstTag, secondId, secondTag);
    }
}
