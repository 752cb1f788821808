// STAND-IN for the native library "native-cleanup" used by the project class Paper. Robolectric
// shadow (register it in robolectric.properties: shadows=...): skips System.loadLibrary and gives
// Paper's native helpers plain Java bodies. The page passes through unchanged (scaled to the
// 320x320 model size and back).
package com.valnotix.elvedex.cleanup.system;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Paper.class)
public class ShadowPaper {
    private static final int SIZE = 320;

    @Implementation
    protected static void __staticInitializer__() {
        // Paper.DEFAULT_VALUE keeps its default 0; the native library is not loaded.
    }

    /** The bitmap, scaled to 320x320, as RGBA floats in 0..1 (16 bytes a pixel). */
    @Implementation
    protected static void fillInputBuffer(Bitmap bitmap, ByteBuffer buffer) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, SIZE, SIZE, true);
        int[] pixels = new int[SIZE * SIZE];
        scaled.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        buffer.order(ByteOrder.nativeOrder());
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            buffer.putFloat(i * 16, ((c >> 16) & 0xff) / 255f);
            buffer.putFloat(i * 16 + 4, ((c >> 8) & 0xff) / 255f);
            buffer.putFloat(i * 16 + 8, (c & 0xff) / 255f);
            buffer.putFloat(i * 16 + 12, ((c >>> 24) & 0xff) / 255f);
        }
    }

    /** RGBA floats back into the 320x320 bitmap. */
    @Implementation
    protected static void fillOutputBitmap(ByteBuffer buffer, Bitmap bitmap) {
        buffer.order(ByteOrder.nativeOrder());
        int[] pixels = new int[SIZE * SIZE];
        for (int i = 0; i < pixels.length; i++) {
            int r = channel(buffer.getFloat(i * 16));
            int g = channel(buffer.getFloat(i * 16 + 4));
            int b = channel(buffer.getFloat(i * 16 + 8));
            int a = channel(buffer.getFloat(i * 16 + 12));
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
    }

    /** A page counts as blank white when every pixel is near white. */
    @Implementation
    protected static boolean isWhitePaper(ByteBuffer buffer) {
        buffer.order(ByteOrder.nativeOrder());
        for (int i = 0; i < SIZE * SIZE; i++) {
            for (int c = 0; c < 3; c++) {
                if (buffer.getFloat(i * 16 + c * 4) < 0.95f) {
                    return false;
                }
            }
        }
        return true;
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255f)));
    }
}
