// A runnable bound to a key, by kind (13: ends DelayedRunOnce's quiet period for the key, so the next runOnce with it runs again).
package delayed;

import app.ui.listeners.DelayedRunOnce;

public final class KeyedRunnable implements Runnable {
    private final String key;
    private final int kind;

    public KeyedRunnable(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 13) {
            DelayedRunOnce.pending.remove(key);
        }
    }
}
