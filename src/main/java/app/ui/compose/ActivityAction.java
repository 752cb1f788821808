/*
 * Zero-argument callback that acts on an activity by mode code: mode 0 opens the settings screen
 * and every other mode finishes the activity. A null activity makes every mode do nothing.
 */
package app.ui.compose;

import android.app.Activity;
import android.content.Intent;

import com.valnotix.elvedex.settings.SettingsMainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityAction implements Function0 {
    public final Activity file;
    /**
     * Mode code fixed at construction; only 0 differs from the default behaviour.
     */
    public final int name;

    public ActivityAction(Activity activity, int i) {
        this.name = i;
        this.file = activity;
    }

    @Override
    public final Object invoke() {
        Activity activity;
        switch (this.name) {
            case 0:
                activity = this.file;
                if (activity != null) {
                    int stability = SettingsMainActivity.stability;
                    // The intent is built with the application context but started from the
                    // activity, carrying the extra RESERVED_KEY set to RESERVE_KEY_TIMER.
                    Intent intent = new Intent(activity.getApplicationContext(), SettingsMainActivity.class);
                    intent.putExtra("RESERVED_KEY", "RESERVE_KEY_TIMER");
                    activity.startActivity(intent);
                }
                break;
            case 1:
                activity = this.file;
                if (activity != null) {
                    activity.finish();
                }
                break;
            default:
                activity = this.file;
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
        // Returns Unit in every mode so it fits a Kotlin () -> Unit.
        return Unit.INSTANCE;
    }
}
