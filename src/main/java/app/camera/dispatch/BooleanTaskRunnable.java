/*
 * Runs one of seven boolean-driven actions, chosen by kind, against a target that run() casts to
 * the type that kind expects, so a mismatched target throws ClassCastException. Kind 0 switches a
 * Dispatcher between active and inactive. On activation it sends options that CameraOptionsUpdater
 * left pending; on deactivation it fails the waiting callback. The other kinds close a purchase
 * screen, forward an autofocus result, set a preview's enabled flag, pass a result to a handler,
 * react to a non-Wi-Fi network, or reopen a camera session. All fields are final, so each run()
 * repeats the same kind, target and flag.
 */
package app.camera.dispatch;

import app.animation.TaskRunnable;

import app.overlay.CameraPreviewView;

import camera.Camera2Preview;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.camera.core.CameraControl;

import com.adjust.sdk.ActivityHandler;
import com.valnotix.livedewarp.activity.CameraActivity$performAutoFocusCallback$1;
import com.valnotix.livedewarp.system.migration.FutureBridge;
import com.valnotix.elvedex.premium.PremiumPurchaseActivity;
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity;

import completion.Callback;

import control.CameraControlCore;
import control.CameraSession;

import executors.SerialExecutor;

import futures.ChainedFuture;

public final class BooleanTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public BooleanTaskRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Dispatcher dispatcher = (Dispatcher) target;
                boolean f = flag;
                // Nothing happens when the flag equals the current state, so a repeated activation
                // does not restart the control call and a repeated deactivation does not fail the
                // completer again.
                if (dispatcher.active != f) {
                    dispatcher.active = f;
                    if (f) {
                        // pendingUpdate is left true by CameraOptionsUpdater when it ran while the
                        // dispatcher was inactive; without it, activation only records the flag.
                        if (!dispatcher.pendingUpdate) return;
                        CameraControlCore service = (CameraControlCore) dispatcher.cameraControl;
                        // getClass() throws NullPointerException on a null cameraControl before
                        // any future is built.
                        service.getClass();
                        ChainedFuture.from(FutureBridge.toFuture(
                                        new io.channel.plugin.android.network.a_2(service, 26)))
                                .addListener(new TaskRunnable(dispatcher, 1),
                                        (SerialExecutor) dispatcher.executor);
                        dispatcher.pendingUpdate = false;
                    } else {
                        // On deactivation the stored completer is failed with
                        // OperationCanceledException and dropped; with no completer stored, only
                        // the active flag changes.
                        String msg = "The camera control has became inactive.";
                        CameraControl.OperationCanceledException oce =
                                new CameraControl.OperationCanceledException(msg);
                        Callback prev = (Callback) dispatcher.completer;
                        if (prev == null) return;
                        prev.fail(oce);
                        dispatcher.completer = null;
                    }
                }
                return;
            }
            case 1: {
                PremiumPurchaseActivity activity = (PremiumPurchaseActivity) target;
                boolean success = flag;
                activity.binding.progressView.hide();
                if (success) {
                    // -1 is Activity.RESULT_OK and is set before onBackPressed, so the caller
                    // receives a success result as the screen closes; on failure only the progress
                    // view is hidden.
                    activity.setResult(-1);
                    activity.onBackPressed();
                }
                return;
            }
            case 2: {
                Camera2Preview preview = (Camera2Preview) target;
                boolean success = flag;
                CameraActivity$performAutoFocusCallback$1 listener = preview.autoFocusCallback;
                // With no autofocus callback registered, the result is dropped.
                if (listener == null) return;
                listener.onAutoFocus(success);
                return;
            }
            case 3: {
                CameraPreviewView previewView = (CameraPreviewView) target;
                previewView.enabled = flag;
                return;
            }
            case 4: {
                ActivityHandler handler = (ActivityHandler) target;
                boolean success = flag;
                ActivityHandler.a(handler, success);
                return;
            }
            case 5: {
                com.valnotix.elvedex.common.WebMenuItemClickListener holder = (com.valnotix.elvedex.common.WebMenuItemClickListener) target;
                boolean success = flag;
                ElmeTorMainActivity activity = (ElmeTorMainActivity) holder.b;
                int mode = ElmeTorMainActivity.mode;
                boolean isWifi;
                // Counts as Wi-Fi only when there is an active network, its capabilities are
                // available and they report transport 1 (NetworkCapabilities.TRANSPORT_WIFI); a
                // missing network or missing capabilities counts as not Wi-Fi.
                ConnectivityManager cm =
                        (ConnectivityManager) activity.getSystemService("connectivity");
                Network network = cm.getActiveNetwork();
                boolean result = false;
                if (network != null) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                    if (caps != null) {
                        if (caps.hasTransport(1)) result = true;
                    }
                }
                isWifi = result;
                // The flag reaches onNonWifiNetwork only off Wi-Fi; on Wi-Fi it is ignored.
                if (!isWifi) {
                    activity.onNonWifiNetwork(success);
                }
                return;
            }
            default: {
                CameraSession zoomState = (CameraSession) target;
                boolean f = flag;
                // active is stored for either value, but tryOpen(false) is called only when the
                // flag is true and state is 4 or 5.
                zoomState.active = f;
                if (f) {
                    int state = zoomState.state;
                    if (state == 4 || state == 5) {
                        zoomState.tryOpen(false);
                    }
                }
                return;
            }
        }
    }
}
