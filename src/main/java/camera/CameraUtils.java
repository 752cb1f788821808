package camera;

import sync.CameraLock;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.valnotix.elvedex.camera.CameraXError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public abstract class CameraUtils {

    public static final CameraLock lock = new CameraLock(10);

    /**
     * Returns the first back-facing camera id. Returns 0 when none faces back or there are no
     * cameras. Any failure while querying becomes CameraXError.
     */
    public static int getBackCameraId() throws CameraXError {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        try {
            for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
                Camera.getCameraInfo(id, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return id;
                }
            }
            return 0;
        } catch (Exception ex) {
            throw new CameraXError();
        }
    }

    /**
     * Calls a vendor method by reflection. Throws NoSuchMethodException where the device class
     * lacks it.
     */
    public static int getInternalDeviceType(AudioDeviceInfo deviceInfo)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = deviceInfo.getClass();
        Method semGetInternalType = clazz.getMethod("semGetInternalType");
        return (int) semGetInternalType.invoke(deviceInfo);
    }

    /**
     * Mode 1 when the camera allows disabling shutter sound, 3 on Samsung with Android 10 or
     * later, otherwise 2. If the back camera id can't be found, camera 0 is queried. A failed
     * query counts as not allowed.
     */
    public static int getShutterSoundMode() {
        int camId = 0;
        try {
            camId = CameraUtils.getBackCameraId();
        } catch (CameraXError e) {
            e.printStackTrace();
        }

        boolean canDisableShutterSound = false;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(camId, info);
            canDisableShutterSound = info.canDisableShutterSound;
        } catch (Exception ignore) {
        }
        if (canDisableShutterSound) {
            return 1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                Build.MANUFACTURER.equals("samsung")) {
            return 3; //AudioManager::setWiredDeviceConnectionState
        } else {
            return 2; //AudioManager::setMasterMute
        }
    }

    /**
     * Mode 1 changes nothing here. Reflection failures are logged in mode 3 and ignored in mode 2,
     * so neither path throws to the caller.
     */
    public static void setShutterSoundMuted(Context context,
                                            boolean muted) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int shutterSoundMode = getShutterSoundMode();
        if (shutterSoundMode == 3) {
            try {
                final int DEVICE_STATE_UNAVAILABLE = 0;
                final int DEVICE_STATE_AVAILABLE = 1;

                final int DEVICE_OUT_EARPIECE = 0x1;
                final int DEVICE_OUT_SPEAKER = 0x2;
                final int DEVICE_OUT_REMOTE_SUBMIX = 0x8000;

                Class<?> cm = am.getClass();
                Method setDeviceConnectionState = cm.getMethod("setWiredDeviceConnectionState",
                        int.class, int.class, String.class, String.class);
                // Muting marks earpiece and speaker unavailable and remote submix available.
                if (muted) {
                    setDeviceConnectionState.invoke(am, DEVICE_OUT_EARPIECE,
                            DEVICE_STATE_UNAVAILABLE, "", "");
                    setDeviceConnectionState.invoke(am, DEVICE_OUT_SPEAKER,
                            DEVICE_STATE_UNAVAILABLE, "", "");
                    setDeviceConnectionState.invoke(am, DEVICE_OUT_REMOTE_SUBMIX,
                            DEVICE_STATE_AVAILABLE, "", "");
                } else {
                    // Unmuting goes the other way: submix off first, then speaker back on.
                    setDeviceConnectionState.invoke(am, DEVICE_OUT_REMOTE_SUBMIX,
                            DEVICE_STATE_UNAVAILABLE, "", "");
                    setDeviceConnectionState.invoke(am, DEVICE_OUT_SPEAKER,
                            DEVICE_STATE_AVAILABLE, "", "");

                    AudioDeviceInfo[] deviceInfos =
                            am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                    // Every other output is toggled unavailable then available at its own address.
                    // The three devices set above are skipped. A failing reflective lookup ends
                    // the loop and is only logged.
                    for (AudioDeviceInfo deviceInfo : deviceInfos) {
                        if (getInternalDeviceType(deviceInfo) == DEVICE_OUT_EARPIECE) {
                            continue;
                        }
                        if (getInternalDeviceType(deviceInfo) == DEVICE_OUT_SPEAKER) {
                            continue;
                        }
                        if (getInternalDeviceType(deviceInfo) == DEVICE_OUT_REMOTE_SUBMIX) {
                            continue;
                        }

                        setDeviceConnectionState.invoke(am, getInternalDeviceType(deviceInfo),
                                DEVICE_STATE_UNAVAILABLE, deviceInfo.getAddress(), "");
                        setDeviceConnectionState.invoke(am, getInternalDeviceType(deviceInfo),
                                DEVICE_STATE_AVAILABLE, deviceInfo.getAddress(), "");
                    }
                }
            } catch (Exception e) {
                Log.e("libCommon", "EXCEPTION", e);
            }
        }

        if (shutterSoundMode == 2) {
            try {
                Class<?> parameterType = Integer.TYPE;
                Method setMasterMute = am.getClass()
                        .getMethod("setMasterMute", Boolean.TYPE, parameterType);
                setMasterMute.invoke(am, muted, 0);
            } catch (Exception ex) {
                // nothing
            }
        }
    }

    /**
     * Sets the mode only when the camera lists it. A null list or an unlisted mode leaves params
     * unchanged. flashMode must not be null.
     */
    public static void setFlashModeIfSupported(Camera.Parameters params, String flashMode) {
        List<String> list = params.getSupportedFlashModes();
        if (list == null) return;
        for (String value : list) {
            if (flashMode.equals(value)) {
                params.setFlashMode(flashMode);
                return;
            }
        }
    }

    /**
     * Same rule as for flash. focusMode must not be null.
     */
    public static void setFocusModeIfSupported(Camera.Parameters params, String focusMode) {
        List<String> list = params.getSupportedFocusModes();
        if (list == null) return;
        for (String value : list) {
            if (focusMode.equals(value)) {
                params.setFocusMode(focusMode);
                return;
            }
        }
    }
}
