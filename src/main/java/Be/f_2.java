// Maps the obfuscated Hilt name Be.f_2 (dagger.hilt.android.internal.managers.FragmentComponentManager) onto the real API: k() = generatedComponent(), static c(ctx) = findActivity(ctx).
package Be;

import android.content.Context;
import androidx.fragment.app.Fragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public class f_2 extends FragmentComponentManager {

    public f_2(Fragment fragment) {
        super(fragment);
    }

    public Object k() {
        return generatedComponent();
    }

    public static Context c(Context context) {
        return FragmentComponentManager.findActivity(context);
    }
}
