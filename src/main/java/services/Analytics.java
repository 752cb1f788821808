// The error logger the cleanup screen is given (CleanupMainActivity's injected analytics, metrics
// and eventLogger) and hands to Paper, whose model interpreter reports through it: messages go to
// the log, caught exceptions to Crashlytics.
package services;

import android.util.Log;

import app.gpu.ErrorLogger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Analytics implements ErrorLogger {
    @Override
    public void log(String s) {
        Log.d("Analytics", s);
    }

    @Override
    public void onError(Exception e) {
        Log.w("Analytics", e);
        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (IllegalStateException notInitialized) {
            // Crashlytics is not set up in this process (e.g. a test); the log line above stays.
        }
    }
}
