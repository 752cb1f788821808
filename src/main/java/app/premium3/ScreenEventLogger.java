/*
 * Logs analytics events tagged with a fixed screen that is chosen at construction. Each logEvent
 * overload builds the same parameter map, a "screen" pair first and then the caller's pairs, and
 * sends it under the event's toString name.
 */
package app.premium3;

import com.valnotix.livedewarp.system.Analytics;
import com.valnotix.livedewarp.system.AnalyticsScreen;
import analytics.EventName;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.SpreadBuilder;

public final class ScreenEventLogger {
    public final AnalyticsScreen screen;

    /**
     * Type 1 selects PREMIUM, 2 selects SETTINGS_BACKUP_OR_RESTORE and 3 selects
     * SHARE_PDF_OPTIONS.
     */
    public ScreenEventLogger(int type) {
        switch (type) {
            case 1:
                screen = AnalyticsScreen.PREMIUM;
                return;
            case 2:
                screen = AnalyticsScreen.SETTINGS_BACKUP_OR_RESTORE;
                return;
            case 3:
                screen = AnalyticsScreen.SHARE_PDF_OPTIONS;
                return;
            default:
                // Any other type, including 0 or a negative value, falls back to EXPORT_COMPLETED.
                screen = AnalyticsScreen.EXPORT_COMPLETED;
                return;
        }
    }

    public void logEvent(EventName event, Pair... params) {
        String name = event.toString();
        // Sized 2: one slot for the screen pair and one for the spread array of caller pairs.
        SpreadBuilder spread = new SpreadBuilder(2);
        spread.add(new Pair("screen", screen.toString()));
        spread.addSpread(params);
        // mapOf keeps the last value for a repeated key, so a caller's own "screen" pair replaces
        // the fixed one because it comes later.
        Analytics.logEvent(name, MapsKt.mapOf((Pair[]) spread.toArray(new Pair[spread.size()])));
    }

    public void logEvent(EventCode event, Pair... params) {
        String name = event.toString();
        SpreadBuilder spread = new SpreadBuilder(2);
        spread.add(new Pair("screen", screen.toString()));
        spread.addSpread(params);
        Analytics.logEvent(name, MapsKt.mapOf((Pair[]) spread.toArray(new Pair[spread.size()])));
    }

    public void logEvent(EventLabel event, Pair... params) {
        String name = event.toString();
        SpreadBuilder spread = new SpreadBuilder(2);
        spread.add(new Pair("screen", screen.toString()));
        spread.addSpread(params);
        Analytics.logEvent(name, MapsKt.mapOf((Pair[]) spread.toArray(new Pair[spread.size()])));
    }

    /**
     * Catches any other enum; when the static type is one of the more specific types above, that
     * overload is chosen instead, and all of them behave the same.
     */
    public void logEvent(Enum<?> event, Pair... params) {
        String name = event.toString();
        SpreadBuilder spread = new SpreadBuilder(2);
        spread.add(new Pair("screen", screen.toString()));
        spread.addSpread(params);
        Analytics.logEvent(name, MapsKt.mapOf((Pair[]) spread.toArray(new Pair[spread.size()])));
    }
}
