/*
 * Logs analytics events labelled with one of two screens picked by kind. The screen is fixed at
 * construction, and track puts it in front of the caller's pairs.
 */
package app.premium3;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.SpreadBuilder;
import com.valnotix.livedewarp.system.Analytics;
import com.valnotix.livedewarp.system.AnalyticsScreen;
import kotlinx.coroutines.CoroutineScope;

public final class ShareScreenTracker {
    public final AnalyticsScreen screen;

    /** Logs the event with the screen name added to the given parameters. */
    public void track(Enum<?> event, Pair... params) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        SpreadBuilder listBuilder = new SpreadBuilder(2);
        // A caller pair keyed "screen" wins over this one, since mapOf keeps the last value for a
        // repeated key.
        listBuilder.add(new Pair("screen", this.screen.toString()));
        listBuilder.addSpread(params);
        Analytics.logEvent(eventName, MapsKt.mapOf((Pair[]) listBuilder.toArray(new Pair[listBuilder.size()])));
    }

    public ShareScreenTracker(int kind) {
        // Only kind 1 gives TTS; every other kind, including 0, gives SEND_PC.
        switch (kind) {
            case 1:
                this.screen = AnalyticsScreen.TTS;
                break;
            default:
                this.screen = AnalyticsScreen.SEND_PC;
                break;
        }
    }
}
