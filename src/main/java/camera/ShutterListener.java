/*
 * Passes the legacy camera's shutter event to the PhotoCallback by posting onShutter to the given
 * handler, so it runs on that handler's thread.
 */
package camera;

import android.hardware.Camera;
import android.os.Handler;

public final class ShutterListener implements Camera.ShutterCallback {

    public final Handler handler;
    public final PhotoCallback callback;

    public ShutterListener(Handler handler,
                           PhotoCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onShutter() {
        handler.post(callback::onShutter);
    }
}
