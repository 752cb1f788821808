// app.layouts.LayoutMapFiller = app.util.LayoutMapFiller (fills a data-binding tag -> layout id table
// two entries at a time).
package app.layouts;

import java.util.HashMap;

public final class LayoutMapFiller {
    private LayoutMapFiller() {
    }

    @SuppressWarnings("unchecked")
    public static void putLayoutIds(int firstId, HashMap map, String firstTag, int secondId, String secondTag) {
        app.util.LayoutMapFiller.putEntries(firstId, (HashMap<String, Integer>) map, firstTag, secondId, secondTag);
    }
}
