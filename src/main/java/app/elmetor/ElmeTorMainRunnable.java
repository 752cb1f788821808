package app.elmetor;

import com.valnotix.elvedex.elmetor.ElmeTorMainActivity;

import network.NetworkWatcher;

/**
 * Kind 0 calls updateNetworkState(false) and any other kind passes true. The watcher's owner must
 * be a ElmeTorMainActivity, or the cast fails.
 */
public final class ElmeTorMainRunnable implements Runnable {
    public final int kind;
    public final NetworkWatcher watcher;

    public ElmeTorMainRunnable(NetworkWatcher watcher, int kind) {
        this.kind = kind;
        this.watcher = watcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            NetworkWatcher watcher = this.watcher;
            ((ElmeTorMainActivity) watcher.owner).updateNetworkState(false);
        } else {
            NetworkWatcher watcher = this.watcher;
            ((ElmeTorMainActivity) watcher.owner).updateNetworkState(true);
        }
    }
}
