package app.init;

import app.base.ApplicationBase;

import com.valnotix.livedewarp.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * With kind 0 the throwable is passed to the crash reporter and the crash screen is opened. The
 * handler never rethrows it or chains to another handler.
 */
public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    public final int kind;

    public UncaughtHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        switch (kind) {
            case 0: {
                int state = Application.state;
                FirebaseCrashlytics.getInstance().recordException(throwable);
                // The crash screen opens in a task of its own (it offers to send the report as
                // feedback); this process ends, and the screen comes up in a fresh one.
                android.content.Context context = app.common.PreferenceStore.context();
                context.startActivity(com.valnotix.elvedex.crash.CrashMainActivity.createIntent(context, throwable)
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK));
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            }
            default: {
                int state = ApplicationBase.state;
                break;
            }
        }
    }
}
