/*
 * Declares static native routines loaded from the native-briderio library when the class
 * initializes. Callers pass frame sizes and NIO buffers, and results come back in the target
 * buffers or, for the focus point, a returned float array.
 */
package com.valnotix.livedewarp.briderio;

import java.nio.Buffer;

public class Briderio {
    static {
        System.loadLibrary("native-briderio");
    }

    public static native void awb(int width, int height, Buffer source, Buffer target, Buffer params);

    /**
     * CameraOverlayView passes a 480-byte native-order buffer as bounds and reads it back as 60
     * float pairs.
     */
    public static native void calcBounds(int width, int height, Buffer result, Buffer bounds);

    public static native void calcRemap(int width, int height, Buffer result, Buffer mapX, Buffer mapY, Buffer gridX, Buffer gridY);

    public static native float[] calcSmartFocusPoint(int width, int height, Buffer result);

    public static native void getFingerMask(int width, int height, int stride, Buffer image, Buffer mask, Buffer output);

    public static native void perspectiveTransform(Buffer source, Buffer target, Buffer corners, Buffer matrix, int size);
}
