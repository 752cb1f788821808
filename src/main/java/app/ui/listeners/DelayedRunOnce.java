/*
 * Debounces actions by string key. The first call for a key runs the block at once and posts a
 * KeyedRunnable to a main-looper handler after a delay. While the key is in the shared pending
 * set, later calls with that key are dropped.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;

import delayed.KeyedRunnable;

import java.util.HashSet;

public abstract class DelayedRunOnce {

    /**
     * Shared by all callers. HashSet is not synchronized, so runOnce must be called from a single
     * thread, such as the main thread the handler runs on.
     */
    public static final HashSet pending = new HashSet();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    // Runs the block only if the key is not already pending
    public static void runOnce(String key, long delayMs, Runnable block) {
        KeyedRunnable cancel = new KeyedRunnable(key, 13);
        if (!pending.contains(key)) {
            // The key is added before the block runs, so a call with the same key made from inside
            // the block is ignored.
            pending.add(key);
            block.run();
            // A zero or negative delay becomes 200 ms, the same value runOnceDefault passes.
            if (delayMs <= 0) {
                delayMs = 200;
            }
            handler.postDelayed(cancel, delayMs);
        }
    }

    public static void runOnceDefault(String key, Runnable block) {
        runOnce(key, 200, block);
    }

}
