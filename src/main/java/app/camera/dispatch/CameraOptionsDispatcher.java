/*
 * Wraps an options callback in a CameraOptionsUpdater, queues it on the owner's serial executor,
 * and returns an operation name at once, before the update runs. Kind 0 maps to updater kind 1 and
 * "addCaptureRequestOptions"; any other kind maps to updater kind 0 and
 * "clearCaptureRequestOptions".
 */
package app.camera.dispatch;

import completion.Callback;
import completion.Listener;

import executors.SerialExecutor;

public final class CameraOptionsDispatcher implements Listener {
    public final Dispatcher owner;
    public final int kind;

    public CameraOptionsDispatcher(Dispatcher owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object updateOptions(Callback callback) {
        switch (kind) {
            case 0: {
                Object executor = owner.executor;
                ((SerialExecutor) executor).execute(new CameraOptionsUpdater(owner, callback, 1));
                return "addCaptureRequestOptions";
            }
            default: {
                Object executor = owner.executor;
                ((SerialExecutor) executor).execute(new CameraOptionsUpdater(owner, callback, 0));
                return "clearCaptureRequestOptions";
            }
        }
    }
}
