/*
 * Delivers a logger to a RolloutsSubscriber when run, so the delivery can be posted to an
 * executor; every kind value calls onRollouts with the stored logger.
 */
package app.callbacks2;

import state.SettingsLockFolderAmplitudeLogger;
import subscriber.RolloutsSubscriber;

public final class DispatchRunnable implements Runnable {

    public final int kind;

    public final RolloutsSubscriber subscriber;

    /**
     * Built from the current rollouts result before this task is created, and passed unchanged to
     * the subscriber.
     */
    public final SettingsLockFolderAmplitudeLogger logger;

    public DispatchRunnable(RolloutsSubscriber rolloutsSubscriber, SettingsLockFolderAmplitudeLogger settingsLockFolderAmplitudeLogger, int kind) {
        this.kind = kind;
        this.subscriber = rolloutsSubscriber;
        this.logger = settingsLockFolderAmplitudeLogger;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.subscriber.onRollouts(this.logger);
                return;
            default:
                this.subscriber.onRollouts(this.logger);
                return;
        }
    }
}
