/*
 * Handles camera device state events in one of three ways, chosen by mode. Mode 0 drives a
 * Camera2Preview: it clears threadsStarted on close, disconnect or error, and on open it stores
 * the device, wraps the preview texture in a Surface and opens a capture session. Mode 1 forwards
 * each event to a list of callbacks. Any other mode treats target as a T_2: on close, disconnect
 * or error it snapshots the T_2's e and c sets under its b lock, hands that snapshot to the
 * executor in a, then clears the sets and releases each session's surfaces. onOpened does nothing
 * outside modes 0 and 1.
 */
package camera;

import J.Q_2;
import L.i_2;
import app.dispatch.ErrorDispatchRunnable;
import tasks.DisplayMode;
import w.E_2;
import w.T_2;
import w.a0_2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.media.ImageReader;
import android.view.Surface;

import com.valnotix.elvedex.camera.CameraXError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class CameraStateDispatcher extends CameraDevice.StateCallback {

    /**
     * mode decides how target is cast, so a target of the wrong type for its mode fails with
     * ClassCastException on the first event.
     */
    public final int mode;
    public final Object target;

    public CameraStateDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Copies the given callbacks into a new list in their order, skipping any E_2, so later
     * changes to the caller's list are not seen.
     */
    public CameraStateDispatcher(ArrayList<CameraDevice.StateCallback> callbacks) {
        mode = 1;
        target = new ArrayList<CameraDevice.StateCallback>();
        for (CameraDevice.StateCallback callback : callbacks) {
            if (!(callback instanceof E_2)) {
                ((ArrayList<CameraDevice.StateCallback>) target).add(callback);
            }
        }
    }

    @Override
    public final void onClosed(CameraDevice device) {
        switch (this.mode) {
            case 0:
                ((Camera2Preview) this.target).threadsStarted = false;
                return;
            case 1:
                for (CameraDevice.StateCallback callback : ((ArrayList<CameraDevice.StateCallback>) this.target)) {
                    callback.onClosed(device);
                }
                return;
            default:
                // The snapshot must be taken before releaseSessions clears the sets, or the posted
                // task would get empty sets.
                finishPendingSessions();
                releaseSessions();
        }
    }

    @Override
    public final void onDisconnected(CameraDevice device) {
        switch (this.mode) {
            case 0:
                ((Camera2Preview) this.target).threadsStarted = false;
                // A disconnect also closes the device, which onClosed does not do.
                device.close();
                return;
            case 1:
                for (CameraDevice.StateCallback callback : ((ArrayList<CameraDevice.StateCallback>) this.target)) {
                    callback.onDisconnected(device);
                }
                return;
            default:
                finishPendingSessions();
                releaseSessions();
        }
    }

    /**
     * Copies e then c into one LinkedHashSet while holding b, so an entry in both appears once in
     * insertion order. The task is handed to the executor after the lock is released.
     */
    public void finishPendingSessions() {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        T_2 repository = (T_2) this.target;
        synchronized (repository.b) {
            linkedHashSet.addAll((LinkedHashSet) ((T_2) this.target).e);
            linkedHashSet.addAll((LinkedHashSet) ((T_2) this.target).c);
        }
        ((i_2) repository.a).execute(new DisplayMode(linkedHashSet, 9));
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int id) {
        switch (mode) {
            case 0:
                Camera2Preview preview = (Camera2Preview) target;
                preview.threadsStarted = false;
                // The device is closed before the error is passed to reportError.
                cameraDevice.close();
                CameraXError e;
                switch (id) {
                    case 1:
                        e = new CameraXError();
                        break;
                    case 2:
                        e = new CameraXError();
                        break;
                    case 3:
                        e = new CameraXError();
                        break;
                    case 4:
                        e = new CameraXError();
                        break;
                    case 5:
                        e = new CameraXError();
                        break;
                    default:
                        e = new CameraXError();
                }
                preview.reportError(e);
                return;
            case 1:
                for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>) target) {
                    callback.onError(cameraDevice, id);
                }
                return;
            default:
                // On error, two tasks go to the executor in order: the plain one from
                // finishPendingSessions, then a second snapshot of the same sets with the error
                // id. Sessions are released only after both are handed over.
                finishPendingSessions();
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                T_2 repository = (T_2) ((Object) target);
                synchronized (repository.b) {
                    linkedHashSet.addAll((LinkedHashSet) ((T_2) ((Object) target)).e);
                    linkedHashSet.addAll((LinkedHashSet) ((T_2) ((Object) target)).c);
                }
                ((i_2) repository.a).execute(new ErrorDispatchRunnable(linkedHashSet, id, 14));
                releaseSessions();

        }
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        switch (mode) {
            case 0:
                Camera2Preview preview = (Camera2Preview) target;
                // Only the first opened device is taken; a later onOpened leaves the stored device
                // and session untouched.
                if (preview.cameraDevice == null) {
                    preview.cameraDevice = cameraDevice;

                    preview.previewSurface = new Surface(preview.surfaceTexture);

                    ImageReader imageReader = preview.imageReader;
                    if (imageReader != null) {
                        // The session outputs are the image reader's surface first, then the
                        // preview surface. Nothing is created when there is no image reader.
                        List<Surface> outputs = Arrays.asList(imageReader.getSurface(), preview.previewSurface);
                        SessionStateCallback sessionCallback = new SessionStateCallback(preview, 0);
                        try {
                            preview.cameraDevice.createCaptureSession(outputs, sessionCallback,
                                    preview.cameraHandler);
                        } catch (CameraAccessException e) {
                            preview.reportError(CameraXError.from(e));
                        } catch (IllegalStateException ex) {
                        }
                    }
                }
                return;
            case 1:
                for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>) target) {
                    callback.onOpened(cameraDevice);
                }
                return;
        }

    }

    /**
     * Takes N()'s list and clears e, c and d in one step under b. The per-session work then runs
     * outside that lock, under each session's own lock a.
     */
    public void releaseSessions() {
        ArrayList arrayList;

        synchronized (((T_2) this.target).b) {
            ArrayList sMap = ((T_2) this.target).N();
            ((LinkedHashSet) ((T_2) this.target).e).clear();
            ((LinkedHashSet) ((T_2) this.target).c).clear();
            ((LinkedHashSet) ((T_2) this.target).d).clear();
            arrayList = sMap;
        }

        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            a0_2 session = (a0_2) it.next();

            List<Q_2> list;
            synchronized (session.a) {
                list = session.k;
                if (list != null) {
                    for (Q_2 surface : list) {
                        surface.b();
                    }
                    // Nulling k after calling b() on each entry makes a repeated release skip the
                    // loop for this session.
                    session.k = null;

                }
            }
            // u.c() runs for every session, even when k was already null.
            session.u.c();
        }
    }
}
