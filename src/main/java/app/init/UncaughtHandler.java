package app.init;

import base.ApplicationBase;

import com.valnotix.livedewarp.Application;

import crashreporting.CrashReporter;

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
                CrashReporter.getInstance().recordException(throwable);
                break;
            }
            default: {
                int state = ApplicationBase.state;
                break;
            }
        }
    }
}
