/*
 * Logs analytics events tagged with a fixed screen, SHARE_LINK for type 1 and FILENAME_PRESET_EDIT
 * for anything else, by putting a "screen" pair first and the caller's pairs after it.
 */
package app.premium3;

import com.valnotix.livedewarp.system.Analytics;
import com.valnotix.livedewarp.system.AnalyticsScreen;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.SpreadBuilder;

public final class ShareEventLogger {
    public final AnalyticsScreen screen;

    public ShareEventLogger(int type) {
        switch (type) {
            case 1:
                screen = AnalyticsScreen.SHARE_LINK;
                return;
            default:
                screen = AnalyticsScreen.FILENAME_PRESET_EDIT;
                return;
        }
    }

    public void logEvent(ShareEvent event, Pair... params) {
        String name = event.toString();
        SpreadBuilder spread = new SpreadBuilder(2);
        spread.add(new Pair("screen", screen.toString()));
        spread.addSpread(params);
        // mapOf keeps the last value for a repeated key, so a caller's "screen" pair replaces the
        // fixed one.
        Analytics.logEvent(name, MapsKt.mapOf((Pair[]) spread.toArray(new Pair[spread.size()])));
    }

    /**
     * Used for any enum whose static type is not ShareEvent, and it builds the identical map.
     */
    public void logEvent(Enum<?> event, Pair... params) {
        String name = event.toString();
        SpreadBuilder spread = new SpreadBuilder(2);
        spread.add(new Pair("screen", screen.toString()));
        spread.addSpread(params);
        Analytics.logEvent(name, MapsKt.mapOf((Pair[]) spread.toArray(new Pair[spread.size()])));
    }
}
