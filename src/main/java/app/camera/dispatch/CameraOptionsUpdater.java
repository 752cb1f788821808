/*
 * Applies a new options request on the Dispatcher's executor. It marks an update as pending, fails
 * any callback still waiting from an earlier request, and stores the new callback as the owner's
 * completer. If the owner is active, it also starts the control call and attaches
 * TaskRunnable(owner, 1) on the same executor. When the owner is inactive, pendingUpdate stays set
 * and BooleanTaskRunnable kind 0 sends the update on the next activation. Both kinds run the same
 * steps.
 */
package app.camera.dispatch;

import app.animation.TaskRunnable;

import androidx.camera.core.CameraControl;

import com.valnotix.livedewarp.system.migration.FutureBridge;

import completion.Callback;

import control.CameraControlCore;

import executors.SerialExecutor;

import futures.ChainedFuture;

public final class CameraOptionsUpdater implements Runnable {
    public final Dispatcher owner;
    public final Callback options;
    public final int kind;

    public CameraOptionsUpdater(Dispatcher owner, Callback options, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.options = options;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Dispatcher owner = this.owner;
                // Set before the active check so an inactive owner keeps a record that options
                // changed.
                owner.pendingUpdate = true;

                String message = "Camera2CameraControl was updated with new options.";
                CameraControl.OperationCanceledException oce =
                        new CameraControl.OperationCanceledException(message);

                // Cancel the previous pending request before storing the new one.
                Object prevCompleter = owner.completer;
                if (prevCompleter != null) {
                    ((Callback) prevCompleter).fail(oce);
                    owner.completer = null;
                }

                // The old completer is failed before it is replaced, so the owner holds at most
                // one callback; a later request or a deactivation fails this one in turn.
                owner.completer = this.options;

                if (owner.active) {
                    CameraControlCore service = (CameraControlCore) owner.cameraControl;
                    service.getClass();
                    ChainedFuture.from(FutureBridge.toFuture(new io.channel.plugin.android.network.a_2(service, 26)))
                            .addListener(new TaskRunnable(owner, 1), (SerialExecutor) owner.executor);

                    // Cleared only on the active path, because the call just started already
                    // covers this change.
                    owner.pendingUpdate = false;
                }
                return;
            }
            // Same sequence as kind 0; which kind CameraOptionsDispatcher picked makes no
            // difference in this method.
            default: {
                Dispatcher owner = this.owner;
                owner.pendingUpdate = true;

                String message = "Camera2CameraControl was updated with new options.";
                CameraControl.OperationCanceledException oce =
                        new CameraControl.OperationCanceledException(message);

                Object prevCompleter = owner.completer;
                if (prevCompleter != null) {
                    ((Callback) prevCompleter).fail(oce);
                    owner.completer = null;
                }

                owner.completer = this.options;

                if (owner.active) {
                    CameraControlCore service = (CameraControlCore) owner.cameraControl;
                    service.getClass();
                    ChainedFuture.from(FutureBridge.toFuture(new io.channel.plugin.android.network.a_2(service, 26)))
                            .addListener(new TaskRunnable(owner, 1), (SerialExecutor) owner.executor);

                    owner.pendingUpdate = false;
                }
                return;
            }
        }
    }
}
