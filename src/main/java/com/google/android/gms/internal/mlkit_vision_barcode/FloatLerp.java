// Maps the R8-outlined float helper that MagnetAnimatorListener calls under this ML Kit-internal
// name onto plain arithmetic: lerp(a, b, t, c) = (a - b) * t + c.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class FloatLerp {
    private FloatLerp() {
    }

    /** With b == c this is the linear interpolation from c to a at fraction t. */
    public static float lerp(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
