// Maps the obfuscated Hilt name Ai.b_2 (dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories) onto the real API: g(fragment, f) = getFragmentFactory, e(activity, f) = getActivityFactory.
package Ai;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class b_2 {
    private b_2() {
    }

    public static ViewModelProvider.Factory g(Fragment fragment, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }

    public static ViewModelProvider.Factory e(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getActivityFactory(activity, delegate);
    }
}
