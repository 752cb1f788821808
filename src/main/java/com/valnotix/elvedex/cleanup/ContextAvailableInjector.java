// The generated Hilt activities' OnContextAvailableListener (decompiled as Cd.b_2: injects the
// activity once its context is available), run by the project's injector,
// app.activity.ActivityInjector(activity, kind). ActivityInjector keeps the injected objects of
// the cleanup screen (kind 11) as plain holders, so its typed fields are supplied here: the error
// logger it hands to Paper, the Paper itself, its screen name, event tracker and entry source.
package com.valnotix.elvedex.cleanup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import app.activity.ActivityInjector;
import app.premium3.SettingsScreenTracker;

import com.valnotix.elvedex.cleanup.system.Paper;

import services.Analytics;
import services.ScreenSettings;

public class ContextAvailableInjector implements OnContextAvailableListener {
    public final AppCompatActivity activity;
    public final int kind;

    public ContextAvailableInjector(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        new ActivityInjector(activity, kind).onContextAvailable(context);
        if (kind == 11 && activity instanceof CleanupMainActivity) {
            CleanupMainActivity cleanup = (CleanupMainActivity) activity;
            if (cleanup.analytics == null) cleanup.analytics = new Analytics();
            if (cleanup.metrics == null) cleanup.metrics = cleanup.analytics;
            if (cleanup.eventLogger == null) cleanup.eventLogger = cleanup.analytics;
            if (cleanup.errorReporter == null) cleanup.errorReporter = cleanup.analytics;
            if (cleanup.preferences == null) cleanup.preferences = new ScreenSettings("page.cleanup");
            if (cleanup.tracker == null) cleanup.tracker = new SettingsScreenTracker(0);
            if (cleanup.paper == null) cleanup.paper = new Paper(context.getApplicationContext(), cleanup.analytics);
            if (cleanup.source == null && cleanup.getIntent() != null) {
                cleanup.source = cleanup.getIntent().getStringExtra("KEY_SCREEN_SOURCE");
            }
        }
    }
}
