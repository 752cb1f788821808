// Missing class written from SettingsActivity: the toolbar's navigation button acts as back.
package base;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackNavigationListener implements View.OnClickListener {
    private final ComponentActivity activity;

    public BackNavigationListener(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
