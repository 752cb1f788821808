// Maps the obfuscated Hilt name Be.b_2 (dagger.hilt.android.internal.managers.ActivityComponentManager)
// onto the real API: k() = generatedComponent(), b() = getSavedStateHandleHolder() (wrapped as Be.h_2).
package Be;

import android.app.Activity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public class b_2 extends ActivityComponentManager {
    private h_2 holder;

    public b_2(Activity activity) {
        super(activity);
    }

    public Object k() {
        return generatedComponent();
    }

    /** The activity's saved-state handle holder (one wrapper per manager). */
    public synchronized h_2 b() {
        if (holder == null) {
            holder = new h_2(getSavedStateHandleHolder());
        }
        return holder;
    }
}
