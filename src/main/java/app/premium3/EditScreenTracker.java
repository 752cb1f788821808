/*
 * Sends analytics events tagged with one screen name chosen at construction. The constructor maps
 * kind to an AnalyticsScreen, and track, logEvent, trackSecondary and trackEdit each log the
 * event's toString as its name with a map whose first pair is the screen, followed by the caller's
 * pairs.
 */
package app.premium3;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.SpreadBuilder;
import com.valnotix.livedewarp.system.AnalyticsScreen;
import kotlinx.coroutines.CoroutineScope;

public final class EditScreenTracker {
    public final AnalyticsScreen screen;

    public EditScreenTracker(int kind) {
        // Kinds 1 to 3 pick their own screens; every other value, including 0 and negatives, falls
        // back to EDIT_FILENAME.
        switch (kind) {
            case 1:
                this.screen = AnalyticsScreen.FILENAME_PRESET_SETTINGS;
                break;
            case 2:
                this.screen = AnalyticsScreen.SETTINGS_ADVANCED_FEATURES;
                break;
            case 3:
                this.screen = AnalyticsScreen.SHARE_LINK_EDIT;
                break;
            default:
                this.screen = AnalyticsScreen.EDIT_FILENAME;
                break;
        }
    }

    public void track(Enum<?> event, Pair... paramArray) {
        CoroutineScope coroutineScope = com.valnotix.livedewarp.system.Analytics.scope;
        String eventName = event.toString();
        // The screen pair is added before the spread, and mapOf keeps the last value for a
        // repeated key, so a caller pair keyed "screen" replaces it: track(e, Pair("screen", "x"))
        // logs screen=x.
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(paramArray);
        com.valnotix.livedewarp.system.Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }

    /**
     * The name the presets screen's binding calls: the same as track.
     */
    public void logEvent(Enum<?> event, Pair... paramArray) {
        track(event, paramArray);
    }

    /**
     * Same body as track; the separate names share one behaviour.
     */
    public void trackSecondary(Enum<?> event, Pair... paramArray) {
        CoroutineScope coroutineScope = com.valnotix.livedewarp.system.Analytics.scope;
        String eventName = event.toString();
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(paramArray);
        com.valnotix.livedewarp.system.Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }

    /**
     * Also identical to track, step for step.
     */
    public void trackEdit(Enum<?> event, Pair... paramArray) {
        CoroutineScope coroutineScope = com.valnotix.livedewarp.system.Analytics.scope;
        String eventName = event.toString();
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(paramArray);
        com.valnotix.livedewarp.system.Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }
}
