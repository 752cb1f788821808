// Maps the decompiled name splashsupport.InjectionListener(activity, kind) onto app.activity.ActivityInjector, the activities' context-available injector (classes.md).
package splashsupport;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import app.activity.ActivityInjector;

public final class InjectionListener implements OnContextAvailableListener {
    private final ActivityInjector injector;

    public InjectionListener(AppCompatActivity activity, int kind) {
        this.injector = new ActivityInjector(activity, kind);
    }

    @Override
    public void onContextAvailable(Context context) {
        injector.onContextAvailable(context);
    }
}
