// Missing class written from the settings pages' calls: the view binders of their guide rows; kind picks the page (7 backup, 8 camera lens, 9 two-pages order, 10 recover guide).
package com.valnotix.elvedex.settings.preference;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.preference.PreferenceDataStore;
import androidx.preference.PreferenceViewHolder;

import com.valnotix.elvedex.settings.fragment.SettingsBackupFragment;
import com.valnotix.elvedex.settings.fragment.SettingsCameraLensFragment;
import com.valnotix.elvedex.settings.fragment.SettingsTwoPagesOrderFragment;

import view.ViewBinder;
import views.BackupGuideView;
import views.CameraLensGuideView;
import views.TwoPagesOrderView;

public final class GuideViewBinder implements ViewBinder {
    private final Object target;
    private final int kind;

    public GuideViewBinder(int kind) {
        this(null, kind);
    }

    public GuideViewBinder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void bind(PreferenceViewHolder holder) {
        switch (kind) {
            case 7: {
                SettingsBackupFragment fragment = (SettingsBackupFragment) target;
                fragment.guideView = (BackupGuideView) holder.itemView;
                return;
            }
            case 8: {
                SettingsCameraLensFragment fragment = (SettingsCameraLensFragment) target;
                fragment.lensGuideView = (CameraLensGuideView) holder.itemView;
                PreferenceDataStore store = fragment.getPreferenceManager().getPreferenceDataStore();
                String lens = store == null ? "normal_lens" : store.getString("settings_camera_lens", "normal_lens");
                fragment.lensGuideView.setUltraWide("ultra_wide_angle_lens".equals(lens));
                return;
            }
            case 9: {
                SettingsTwoPagesOrderFragment fragment = (SettingsTwoPagesOrderFragment) target;
                fragment.orderView = (TwoPagesOrderView) holder.itemView;
                PreferenceDataStore store = fragment.getPreferenceManager().getPreferenceDataStore();
                String order = store == null ? "left_first" : store.getString("settings_camera_two_pages_order", "left_first");
                fragment.orderView.setLeftFirst("left_first".equals(order));
                return;
            }
            default: {
                // The recover guide's summary carries a link.
                TextView summary = (TextView) holder.findViewById(android.R.id.summary);
                if (summary != null) {
                    summary.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }
}
