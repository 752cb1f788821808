package com.valnotix.elvedex.settings.fragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.preference.Preference;

import com.valnotix.livedewarp.system.migration.MigrationPreferences;
import com.valnotix.elvedex.settings.preference.ViewPreference;

import io.channel.plugin.android.network.a_2;

import java.util.Objects;

import preferencesupport.PreferenceListAdapter;

import tasks.ListSyncTask;

import views.TwoPagesOrderView;

/**
 * Two-page order list with a guide row placed ahead of the radio rows.
 */
public final class SettingsTwoPagesOrderFragment extends SettingsSelectFragment {

    public TwoPagesOrderView orderView;

    @Override
    public final boolean g(Preference preference) {
        MigrationPreferences sharedPreferences = b.d;
        Objects.requireNonNull(sharedPreferences);
        // A missing setting reads as "left_first", so the view shows left-first by default.
        String order = sharedPreferences.readString("settings_camera_two_pages_order", "left_first");
        orderView.setLeftFirst("left_first".equals(order));
        // The view is updated before the base click handling runs.
        super.g(preference);
        return false;
    }

    @Override
    public final void y(Bundle savedInstanceState, String rootKey) {
        super.y(savedInstanceState, rootKey);
        ViewPreference viewPreference = new ViewPreference(requireContext());
        viewPreference.w1 = 2131558883;
        // Sets the order to -1 and lets an attached adapter resync the list.
        if (-1 != viewPreference.f) {
            viewPreference.f = -1;
            PreferenceListAdapter adapter = viewPreference.y1;
            if (adapter != null) {
                Handler handler = adapter.handler;
                ListSyncTask syncTask = adapter.syncRunnable;
                // Removing the task before posting it leaves at most one pending sync.
                handler.removeCallbacks(syncTask);
                handler.post(syncTask);
            }
        }
        viewPreference.H();
        viewPreference.viewBinder = new a_2(this, 9);
        b.h.O(viewPreference);
    }
}
