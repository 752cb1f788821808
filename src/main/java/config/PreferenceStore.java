/*
 * Loads a SharedPreferences file on a single background thread and writes long, double, string and
 * boolean values into it. Each put first starts loading if prefs is unset. If prefs is still unset
 * afterwards, the put returns without writing, so writes made before the background load finishes
 * are lost.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppHandle;
import app.misc2.PerfLogger;
import tasks.IndexedRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PreferenceStore {
    public static final PerfLogger logger = PerfLogger.getInstance();
    public static PreferenceStore instance;
    public final ExecutorService executor;
    /**
     * volatile, so a value set on the executor thread is visible to callers on other threads.
     */
    public volatile SharedPreferences prefs;

    public PreferenceStore(ExecutorService executorService) {
        this.executor = executorService;
    }

    /**
     * Returns null when AppHandle.getInstance() throws IllegalStateException; initPrefs then
     * ignores the null context.
     */
    public static Context getAppContext() {
        try {
            AppHandle.getInstance();
        } catch (IllegalStateException e) {
            return null;
        }
        AppHandle app = AppHandle.getInstance();
        app.ensureActive();
        return app.applicationContext;
    }

    public static synchronized PreferenceStore getInstance() {
        PreferenceStore preferenceStore;
        synchronized (PreferenceStore.class) {
            if (instance == null) {
                instance = new PreferenceStore(Executors.newSingleThreadExecutor());
            }
            preferenceStore = instance;
        }
        return preferenceStore;
    }

    /**
     * Queues the load instead of running it inline, so prefs can still be null when this returns.
     */
    public final synchronized void initPrefs(Context context) {
        if (this.prefs == null && context != null) {
            this.executor.execute(new IndexedRunnable(24, this, context));
        }
    }

    /**
     * Takes the value before the key, unlike the other put methods.
     */
    public final void putLong2(long value, String key) {
        if (this.prefs == null) {
            initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }
        this.prefs.edit().putLong(key, value).apply();
    }

    public final void putDouble(String key, double value) {
        if (this.prefs == null) {
            initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }
        // Stored as the raw bit pattern, so a reader must use Double.longBitsToDouble; for
        // example, 1.0 is stored as 0x3FF0000000000000.
        this.prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public final void putString2(String key, String value) {
        if (this.prefs == null) {
            initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }
        // A null value deletes the key instead of storing null.
        if (value == null) {
            this.prefs.edit().remove(key).apply();
        } else {
            this.prefs.edit().putString(key, value).apply();
        }
    }

    public final void putBoolean2(String key, boolean value) {
        if (this.prefs == null) {
            initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }
        this.prefs.edit().putBoolean(key, value).apply();
    }
}
