/*
 * Sends analytics events that carry the screen chosen at construction. The constructor maps kind
 * to an AnalyticsScreen, and each of track, trackNav, trackDialog, trackLockEvent and trackStorage
 * logs the event's toString as the name with a map holding the screen pair first and then the
 * caller's pairs.
 */
package app.premium3;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.SpreadBuilder;
import com.valnotix.livedewarp.system.Analytics;
import com.valnotix.livedewarp.system.AnalyticsScreen;
import kotlinx.coroutines.CoroutineScope;

public final class SettingsScreenTracker {
    public final AnalyticsScreen screen;

    public SettingsScreenTracker(int kind) {
        // Kinds 1 to 4 select their own screens; every other value, 0 and negatives included,
        // selects CLEANUP.
        switch (kind) {
            case 1:
                this.screen = AnalyticsScreen.EXPORT_PDF_PREPARE;
                break;
            case 2:
                this.screen = AnalyticsScreen.SEARCH;
                break;
            case 3:
                this.screen = AnalyticsScreen.SETTINGS_LOCK_FOLDER;
                break;
            case 4:
                this.screen = AnalyticsScreen.STORAGE_MANAGEMENT;
                break;
            default:
                this.screen = AnalyticsScreen.CLEANUP;
                break;
        }
    }

    public void track(Enum<?> event, Pair... paramArray) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        // SpreadBuilder(2) reserves room for the screen pair and the spread array; toArray then
        // yields the screen first and the caller pairs in their given order.
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        // mapOf keeps the last value for a repeated key, so a caller pair keyed "screen" replaces
        // this one: track(e, Pair("screen", "y")) logs screen=y.
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(paramArray);
        // The event name is the enum's toString, so an enum that overrides toString logs that text
        // instead of its constant name.
        Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }

    /**
     * trackNav, trackDialog and trackStorage repeat track's steps exactly.
     */
    public void trackNav(Enum<?> event, Pair... paramArray) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(paramArray);
        Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }

    public void trackDialog(Enum<?> event, Pair... paramArray) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(paramArray);
        Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }

    /**
     * Same steps as track; PinDialogHandler sends its PIN completion events through this method.
     */
    public void trackLockEvent(Enum<?> event, Pair... paramArray) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(paramArray);
        Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }

    public void trackStorage(Enum<?> event, Pair... paramArray) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(paramArray);
        Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }
}
