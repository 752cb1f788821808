package app.premium3;

import app.readonly.MapUtils;
import base.Pair;
import collection.ListBuilder;
import com.valnotix.livedewarp.system.Analytics;
import com.valnotix.livedewarp.system.AnalyticsScreen;
import coroutine.scope.CoroutineScope;
import java.util.ArrayList;
import pairs.PairUtils;

public final class ShareScreenTracker {
    public final AnalyticsScreen screen;

    /** Logs the event with the screen name added to the given parameters. */
    public void track(ItemEvent event, Pair... params) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        ListBuilder listBuilder = new ListBuilder(2);
        PairUtils.addPair("screen", this.screen.toString(), listBuilder);
        listBuilder.addSpread(params);
        ArrayList arrayList = listBuilder.list;
        // The array is sized exactly from the list, so toArray fills it without reallocating.
        Analytics.logEvent(eventName, MapUtils.mapOf((Pair[]) arrayList.toArray(new Pair[arrayList.size()])));
    }

    /**
     * kind 1 selects TTS; any other value, including 0, selects SEND_PC.
     */
    public ShareScreenTracker(int kind) {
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
