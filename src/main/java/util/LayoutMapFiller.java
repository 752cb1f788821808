// Fills a data-binding mapper's tag -> layout id table two entries at a time (putPair(id1, map, tag1, id2, tag2)), as the decompiled per-module layout tables call it.
package util;

import java.util.HashMap;

public final class LayoutMapFiller {
    private LayoutMapFiller() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void putPair(int firstId, HashMap map, String firstTag, int secondId, String secondTag) {
        map.put(firstTag, firstId);
        map.put(secondTag, secondId);
    }
}
