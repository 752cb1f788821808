/*
 * After each activity is created, decides whether dark mode is in effect and passes that flag to
 * EdgeToEdge helpers for AppCompat activities, choosing the call by activity type. It then
 * registers FragmentViewCallbacks on that activity's fragment manager, so its dialog fragments are
 * handled when their views appear. Activities from the chat plugin packages are skipped entirely.
 */
package app.actions3;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.os.Bundle;

import com.valnotix.livedewarp.activity.CameraActivity;
import com.valnotix.livedewarp.activity.LibraryActivity;
import com.valnotix.elvedex.wg.WGMainActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AppSettings;
import app.ui.insets.EdgeToEdge;
import options.DarkMode;

public final class ThemeLifecycleCallbacks implements app.lifecycle.ActivityCallbackDefaults {
    @Override
    public final void onActivityPostCreated(Activity activity, Bundle bundle) {
        int defaultColor = 0;
        Context applicationContext = activity.getApplicationContext();
        AppSettings appSettings = AppSettings.INSTANCE;
        DarkMode darkModeOption = AppSettings.getDarkModeOption();
        boolean isDark = true;
        // isDark stays true only for DARK_MODE_ON, or for DARK_MODE_SYSTEM while UiModeManager
        // reports night mode 2 (MODE_NIGHT_YES). Every other option clears it.
        if (darkModeOption != DarkMode.DARK_MODE_ON && (darkModeOption != DarkMode.DARK_MODE_SYSTEM || ((UiModeManager) applicationContext.getSystemService("uimode")).getNightMode() != 2)) {
            isDark = false;
        }
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatHost = (AppCompatActivity) activity;
            // Leave the chat plugin's own activities unstyled
            if (!appCompatHost.getClass().getCanonicalName().startsWith("io.channel.plugin") && !appCompatHost.getClass().getCanonicalName().startsWith("com.dordavel.channel.plugin")) {
                // Camera and WG main activities get the same explicit call: color 0, a null
                // argument and false.
                if (appCompatHost instanceof CameraActivity) {
                    EdgeToEdge.applyEdgeToEdge(appCompatHost, isDark, defaultColor, null, false);
                } else if (appCompatHost instanceof WGMainActivity) {
                    EdgeToEdge.applyEdgeToEdge(appCompatHost, isDark, defaultColor, null, false);
                } else if (appCompatHost instanceof LibraryActivity) {
                    // Opaque black (-16777216 is 0xFF000000) in dark mode and opaque white (-1)
                    // otherwise, used for both colors.
                    int barColor = isDark ? -16777216 : -1;
                    EdgeToEdge.applyEdgeToEdgeDefaults(appCompatHost, isDark, barColor, barColor);
                } else {
                    EdgeToEdge.applyEdgeToEdgeDefaults(appCompatHost, isDark, null, null);
                }
                // The true argument extends the callbacks to nested child fragments as well.
                appCompatHost.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentViewCallbacks(), true);
            }
        }
    }
}
