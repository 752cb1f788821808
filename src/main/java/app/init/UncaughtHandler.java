package app.init;

import app.base.ApplicationBase;

import com.valnotix.livedewarp.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * With kind 0 the throwable is passed to the crash reporter. The handler never rethrows it or
 * chains to another handler.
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
                break;
            }
            default: {
                int state = ApplicationBase.state;
                break;
            }
        }
    }
}
