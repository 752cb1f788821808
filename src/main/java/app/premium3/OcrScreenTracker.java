/*
 * Logs analytics events for one screen fixed when the tracker is built. The kind argument selects
 * an AnalyticsScreen, and track, trackPurchase and trackSettings each send the event's toString
 * with a map that starts with the screen entry and then holds the caller's pairs.
 */
package app.premium3;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.SpreadBuilder;
import com.valnotix.livedewarp.system.AnalyticsScreen;
import kotlinx.coroutines.CoroutineScope;

public final class OcrScreenTracker {
    public final AnalyticsScreen screen;

    public OcrScreenTracker(int kind) {
        // Kinds 1 to 4 have their own screens; any other kind, such as 0 or 5, gives EDIT_TEXT.
        switch (kind) {
            case 1:
                this.screen = AnalyticsScreen.OCR_LIST;
                break;
            case 2:
                this.screen = AnalyticsScreen.OCR_PURCHASE;
                break;
            case 3:
                this.screen = AnalyticsScreen.SETTINGS;
                break;
            case 4:
                this.screen = AnalyticsScreen.SHARE_LINK_MANAGE;
                break;
            default:
                this.screen = AnalyticsScreen.EDIT_TEXT;
                break;
        }
    }

    public void track(Enum<?> event, Pair... paramArray) {
        CoroutineScope coroutineScope = com.valnotix.livedewarp.system.Analytics.scope;
        String eventName = event.toString();
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        // Because the screen pair goes in first and mapOf keeps the last value for a duplicate
        // key, a caller pair named "screen" overrides the tracker's screen.
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(paramArray);
        com.valnotix.livedewarp.system.Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }

    /**
     * Same steps as track; only the name differs.
     */
    public void trackPurchase(Enum<?> event, Pair... paramArray) {
        CoroutineScope coroutineScope = com.valnotix.livedewarp.system.Analytics.scope;
        String eventName = event.toString();
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(paramArray);
        com.valnotix.livedewarp.system.Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }

    /**
     * Same steps as track as well.
     */
    public void trackSettings(Enum<?> event, Pair... paramArray) {
        CoroutineScope coroutineScope = com.valnotix.livedewarp.system.Analytics.scope;
        String eventName = event.toString();
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(paramArray);
        com.valnotix.livedewarp.system.Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }
}
