// Missing class written from the settings pages' calls: records which settings page was shown (a screen_view event named after the page class).
package analytics;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ScreenLogger {

    public void logViewCreated(Fragment fragment) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, fragment.getClass().getSimpleName());
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, fragment.getClass().getName());
        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    public void logPreferencesCreated(Fragment fragment) {
        Log.d("ScreenLogger", "preferences created: " + fragment.getClass().getSimpleName());
    }
}
