/*
 * Static helpers for the camera2 and legacy Camera APIs: choosing a camera id and the largest JPEG
 * size, applying flash and focus modes only when listed as supported, and muting the shutter
 * sound. getShutterSoundMode picks a muting strategy from the back camera's canDisableShutterSound
 * flag, the manufacturer string and the SDK level. setShutterSoundMuted applies that strategy by
 * calling AudioManager methods through reflection. Most failures become CameraXError or are
 * swallowed.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.valnotix.elvedex.camera.CameraXError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public abstract class CameraUtils {

    // Sorts camera sizes largest area first.
    public static final Comparator<Camera.Size> lock =
            (a, b) -> Long.compare((long) b.width * b.height, (long) a.width * a.height);

    /** Sorts camera2 sizes largest area first, so the first size that fits is the largest one. */
    public static final Comparator<Size> sizeComparator =
            (a, b) -> Long.compare((long) b.getWidth() * b.getHeight(), (long) a.getWidth() * a.getHeight());

    /** Id of the first back-facing camera2 camera, or of the first camera when none faces back. */
    public static String defaultCameraId(CameraManager manager) throws CameraXError {
        // Returns the first camera reporting LENS_FACING_BACK in list order. A null facing is
        // skipped. With no back camera it falls back to ids[0].
        try {
            String[] ids = manager.getCameraIdList();
            for (String id : ids) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    return id;
                }
            }
            // Checked after the loop, since an empty id list skips the loop and would otherwise
            // fail on ids[0].
            if (ids.length == 0) {
                throw new CameraXError();
            }
            return ids[0];
        } catch (CameraAccessException e) {
            throw CameraXError.from(e);
        }
    }

    /**
     * Id of the back camera with the shortest focal length (the widest view), or null when there
     * is no second back camera to choose.
     */
    public static String preferredCameraId(CameraManager manager) {
        // Example: back camera "0" lists {4.3} and back camera "2" lists {2.2}. widestFocal ends
        // at 2.2, widest is "2", and backCameras is 2, so "2" is returned. With only one back
        // camera the result is null, whatever its focal lengths.
        try {
            String widest = null;
            float widestFocal = Float.MAX_VALUE;
            int backCameras = 0;
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null || facing != CameraCharacteristics.LENS_FACING_BACK) {
                    continue;
                }
                backCameras++;
                float[] focals = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                if (focals == null) {
                    continue;
                }
                // A camera listing several focal lengths is judged by its shortest one.
                for (float focal : focals) {
                    if (focal < widestFocal) {
                        widestFocal = focal;
                        widest = id;
                    }
                }
            }
            // Also null when there are several back cameras but none lists focal lengths. Any
            // exception, not only access errors, yields null.
            return backCameras > 1 ? widest : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The largest JPEG output size of the camera. */
    public static Size jpegSize(CameraManager manager, String cameraId) throws CameraXError {
        try {
            StreamConfigurationMap map = manager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.JPEG);
            if (sizes == null || sizes.length == 0) {
                throw new CameraXError();
            }
            Size largest = sizes[0];
            for (Size size : sizes) {
                // A negative compare means size has the larger area, because the comparator sorts
                // largest first. Equal areas keep the earlier size. The long products avoid int
                // overflow.
                if (sizeComparator.compare(size, largest) < 0) {
                    largest = size;
                }
            }
            return largest;
        } catch (CameraAccessException e) {
            throw CameraXError.from(e);
        }
    }

    /**
     * Uses the legacy API. It returns 0 both when no camera faces back and when there are no
     * cameras at all. Any exception becomes a CameraXError.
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
     * Looks up the public no-argument method semGetInternalType on the object's runtime class and
     * unboxes its result. NoSuchMethodException is thrown where the class lacks that method.
     */
    public static int getInternalDeviceType(AudioDeviceInfo deviceInfo)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = deviceInfo.getClass();
        Method semGetInternalType = clazz.getMethod("semGetInternalType");
        return (int) semGetInternalType.invoke(deviceInfo);
    }

    public static int getShutterSoundMode() {
        int camId = 0;
        try {
            // If the lookup fails, the trace is printed and camera 0 is used.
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
        // Order matters. A camera that can disable the shutter sound gives 1 on any device. Mode 3
        // needs SDK Q or later and an exact, case-sensitive match of the manufacturer string.
        // Everything else gives 2.
        if (canDisableShutterSound) {
            return 1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                Build.MANUFACTURER.equals("samsung")) {
            return 3; //AudioManager::setWiredDeviceConnectionState
        } else {
            return 2; //AudioManager::setMasterMute
        }
    }

    public static void setShutterSoundMuted(Context context,
                                            boolean muted) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int shutterSoundMode = getShutterSoundMode();
        // Mode 1 matches neither branch, so nothing is changed here.
        if (shutterSoundMode == 3) {
            // All calls share one try. A failure part way is logged and leaves the earlier
            // connection-state changes in place.
            try {
                final int DEVICE_STATE_UNAVAILABLE = 0;
                final int DEVICE_STATE_AVAILABLE = 1;

                final int DEVICE_OUT_EARPIECE = 0x1;
                final int DEVICE_OUT_SPEAKER = 0x2;
                final int DEVICE_OUT_REMOTE_SUBMIX = 0x8000;

                Class<?> cm = am.getClass();
                Method setDeviceConnectionState = cm.getMethod("setWiredDeviceConnectionState",
                        int.class, int.class, String.class, String.class);
                // Muting marks the earpiece and speaker unavailable and the remote submix
                // available, in that order.
                if (muted) {
                    setDeviceConnectionState.invoke(am, DEVICE_OUT_EARPIECE,
                            DEVICE_STATE_UNAVAILABLE, "", "");
                    setDeviceConnectionState.invoke(am, DEVICE_OUT_SPEAKER,
                            DEVICE_STATE_UNAVAILABLE, "", "");
                    setDeviceConnectionState.invoke(am, DEVICE_OUT_REMOTE_SUBMIX,
                            DEVICE_STATE_AVAILABLE, "", "");
                } else {
                    // Unmuting goes the other way: submix off first, then speaker and earpiece back on.
                    setDeviceConnectionState.invoke(am, DEVICE_OUT_REMOTE_SUBMIX,
                            DEVICE_STATE_UNAVAILABLE, "", "");
                    setDeviceConnectionState.invoke(am, DEVICE_OUT_SPEAKER,
                            DEVICE_STATE_AVAILABLE, "", "");
                    setDeviceConnectionState.invoke(am, DEVICE_OUT_EARPIECE,
                            DEVICE_STATE_AVAILABLE, "", "");

                    AudioDeviceInfo[] deviceInfos =
                            am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                    // Every other output device is marked unavailable and then available again,
                    // using its own address. The three types set above are skipped, so they are
                    // not toggled a second time.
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

        // Calls the two-argument setMasterMute with the mute flag and 0. Any reflection failure is
        // ignored, leaving the sound state unchanged.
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
     * The mode is set only when it appears in the supported list. A null list leaves params
     * unchanged. flashMode must not be null, since equals is called on it.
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
     * Same rule as for flash: set only when listed, unchanged on a null list, and focusMode must
     * be non-null.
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
