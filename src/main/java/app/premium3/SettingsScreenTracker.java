package app.premium3;

import app.readonly.MapUtils;
import base.Pair;
import collection.ListBuilder;
import com.valnotix.livedewarp.system.Analytics;
import com.valnotix.livedewarp.system.AnalyticsScreen;
import coroutine.scope.CoroutineScope;
import java.util.ArrayList;
import pairs.PairUtils;

public final class SettingsScreenTracker {
    public final AnalyticsScreen screen;

    /**
     * 1 is export prepare, 2 search, 3 lock folder, 4 storage management; any other value,
     * including 0, is cleanup.
     */
    public SettingsScreenTracker(int kind) {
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

    /**
     * The five track methods below differ only in event type. Each puts the screen pair before the
     * given params.
     */
    public void track(EventType event, Pair... paramArray) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        ListBuilder listBuilder = new ListBuilder(2);
        PairUtils.addPair("screen", this.screen.toString(), listBuilder);
        listBuilder.addSpread(paramArray);
        ArrayList list = listBuilder.list;
        // The array is sized exactly from the list before it is turned into the event map.
        Analytics.logEvent(eventName, MapUtils.mapOf((Pair[]) list.toArray(new Pair[list.size()])));
    }

    /**
     * Same payload layout as track, for navigation events.
     */
    public void trackNav(ExportEvent event, Pair... paramArray) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        ListBuilder listBuilder = new ListBuilder(2);
        PairUtils.addPair("screen", this.screen.toString(), listBuilder);
        listBuilder.addSpread(paramArray);
        ArrayList list = listBuilder.list;
        Analytics.logEvent(eventName, MapUtils.mapOf((Pair[]) list.toArray(new Pair[list.size()])));
    }

    /**
     * Same payload layout as track, for dialog events.
     */
    public void trackDialog(DialogEvent event, Pair... paramArray) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        ListBuilder listBuilder = new ListBuilder(2);
        PairUtils.addPair("screen", this.screen.toString(), listBuilder);
        listBuilder.addSpread(paramArray);
        ArrayList list = listBuilder.list;
        Analytics.logEvent(eventName, MapUtils.mapOf((Pair[]) list.toArray(new Pair[list.size()])));
    }

    /**
     * Same payload layout as track. PinDialogHandler uses this for the lock-folder PIN events.
     */
    public void trackLockEvent(ItemListener event, Pair... paramArray) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        ListBuilder listBuilder = new ListBuilder(2);
        PairUtils.addPair("screen", this.screen.toString(), listBuilder);
        listBuilder.addSpread(paramArray);
        ArrayList list = listBuilder.list;
        Analytics.logEvent(eventName, MapUtils.mapOf((Pair[]) list.toArray(new Pair[list.size()])));
    }

    /**
     * Same payload layout as track, for storage events.
     */
    public void trackStorage(StorageEvent event, Pair... paramArray) {
        CoroutineScope coroutineScope = Analytics.scope;
        String eventName = event.toString();
        ListBuilder listBuilder = new ListBuilder(2);
        PairUtils.addPair("screen", this.screen.toString(), listBuilder);
        listBuilder.addSpread(paramArray);
        ArrayList list = listBuilder.list;
        Analytics.logEvent(eventName, MapUtils.mapOf((Pair[]) list.toArray(new Pair[list.size()])));
    }
}
