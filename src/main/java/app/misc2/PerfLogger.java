/*
 * Process-wide logger that writes to Android's log under the tag "FirebasePerformance" at debug,
 * info, warning or error level. getInstance creates it lazily. Every method returns without
 * logging while enabled is false, its initial value. The format variants build the message with
 * String.format in Locale.ENGLISH, so numbers format the same on any device locale.
 */
package app.misc2;

import android.util.Log;

import java.util.Locale;

public final class PerfLogger {

    public static volatile PerfLogger instance;

    // Nothing is logged unless this is set.
    public boolean enabled = false;

    public final AppServiceHelper logger;

    /**
     * Shares AppServiceHelper.primaryInstance, creating it under a lock on the AppServiceHelper
     * class if it does not exist yet.
     */
    public PerfLogger() {
        AppServiceHelper helper;
        synchronized (AppServiceHelper.class) {
            if (AppServiceHelper.primaryInstance == null) {
                AppServiceHelper.primaryInstance = new AppServiceHelper();
            }
            helper = AppServiceHelper.primaryInstance;
        }
        logger = helper;
    }

    public static PerfLogger getInstance() {
        // The unlocked check skips locking once the instance exists; the volatile field lets other
        // threads see a fully constructed object.
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    public final void logDebug(String message) {
        if (!this.enabled) return;
        Log.d("FirebasePerformance", message);
    }

    public final void logDebugFormat(String formatString, Object... args) {
        if (!this.enabled) return;
        String message = String.format(Locale.ENGLISH, formatString, args);
        Log.d("FirebasePerformance", message);
    }

    public final void logInfoFormat(String formatString, Object... args) {
        if (!this.enabled) return;
        String message = String.format(Locale.ENGLISH, formatString, args);
        Log.i("FirebasePerformance", message);
    }

    public final void logErrorFormat(String formatString, Object... args) {
        if (!this.enabled) return;
        String message = String.format(Locale.ENGLISH, formatString, args);
        Log.e("FirebasePerformance", message);
    }

    public final void logWarning(String message) {
        if (!this.enabled) return;
        Log.w("FirebasePerformance", message);
    }

    public final void logWarningFormat(String formatString, Object... args) {
        if (!this.enabled) return;
        String message = String.format(Locale.ENGLISH, formatString, args);
        Log.w("FirebasePerformance", message);
    }
}
