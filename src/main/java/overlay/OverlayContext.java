// The context the translate tool's overlay windows are inflated with: the activity, themed like it.
package overlay;

import android.app.Activity;

import androidx.appcompat.view.ContextThemeWrapper;

public final class OverlayContext extends ContextThemeWrapper {
    public OverlayContext(Activity activity) {
        super(activity, activity.getTheme());
    }
}
