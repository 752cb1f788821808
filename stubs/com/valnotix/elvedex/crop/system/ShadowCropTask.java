// STAND-IN for the native library "native-crop" used by the project class CropTask. Robolectric
// shadow (register it in robolectric.properties: shadows=...): skips System.loadLibrary and gives
// CropTask's two native methods plain Java bodies.
package com.valnotix.elvedex.crop.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CropTask.class)
public class ShadowCropTask {

    @Implementation
    protected static void __staticInitializer__() {
        // The native library is not loaded: the methods below stand in for it.
    }

    /**
     * Width/height ratio of the quad (top-left, top-right, bottom-right, bottom-left): mean of the
     * top and bottom edge lengths over the mean of the left and right edge lengths.
     */
    @Implementation
    protected static float calcPhysicalAspectRatio(int width, int height, float[] p) {
        float top = length(p[0], p[1], p[2], p[3]);
        float bottom = length(p[6], p[7], p[4], p[5]);
        float left = length(p[0], p[1], p[6], p[7]);
        float right = length(p[2], p[3], p[4], p[5]);
        float h = (left + right) / 2f;
        if (h <= 0f) {
            return 1f;
        }
        return ((top + bottom) / 2f) / h;
    }

    /** Draws src into dst through the 3x3 matrix (values as Matrix.getValues gives them). */
    @Implementation
    protected static void applyMatrixAlter(Bitmap src, Bitmap dst, float[] values) {
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    private static float length(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }
}
