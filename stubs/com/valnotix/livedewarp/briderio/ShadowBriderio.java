// STAND-IN for the native library "native-briderio" used by the project class Briderio. Robolectric
// shadow (register it in robolectric.properties: shadows=...): skips System.loadLibrary and gives
// the native methods plain Java bodies: no detection (the page is the full frame), images pass
// through unchanged.
package com.valnotix.livedewarp.briderio;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Briderio.class)
public class ShadowBriderio {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** White balance: target receives the source unchanged. */
    @Implementation
    protected static void awb(int width, int height, Buffer source, Buffer target, Buffer params) {
        copy(source, target);
    }

    /** Page outline: the full frame, 60 points clockwise from the top-left corner. */
    @Implementation
    protected static void calcBounds(int width, int height, Buffer result, Buffer bounds) {
        ByteBuffer out = ((ByteBuffer) bounds).order(ByteOrder.nativeOrder());
        int index = 0;
        for (int edge = 0; edge < 4; edge++) {
            for (int i = 0; i < 15; i++) {
                float t = i / 15f;
                float x = edge == 0 ? t * width : edge == 1 ? width : edge == 2 ? width - t * width : 0f;
                float y = edge == 0 ? 0f : edge == 1 ? t * height : edge == 2 ? height : height - t * height;
                if (index * 8 + 8 <= out.capacity()) {
                    out.putFloat(index * 8, x);
                    out.putFloat(index * 8 + 4, y);
                }
                index++;
            }
        }
    }

    /** Dewarp remap: the identity map (each pixel maps to itself); the grids are left as they are. */
    @Implementation
    protected static void calcRemap(int width, int height, Buffer result, Buffer mapX, Buffer mapY, Buffer gridX, Buffer gridY) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                putFloat(mapX, i, x);
                putFloat(mapY, i, y);
            }
        }
    }

    /** Focus point: the centre of the frame. */
    @Implementation
    protected static float[] calcSmartFocusPoint(int width, int height, Buffer result) {
        return new float[]{width / 2f, height / 2f};
    }

    /** No finger detected: the output is the image unchanged and the mask stays empty. */
    @Implementation
    protected static void getFingerMask(int width, int height, int stride, Buffer image, Buffer mask, Buffer output) {
        copy(image, output);
    }

    /** No perspective change: target receives the source unchanged. */
    @Implementation
    protected static void perspectiveTransform(Buffer source, Buffer target, Buffer corners, Buffer matrix, int size) {
        copy(source, target);
    }

    private static void copy(Buffer from, Buffer to) {
        if (from instanceof ByteBuffer && to instanceof ByteBuffer) {
            ByteBuffer in = (ByteBuffer) from;
            ByteBuffer out = (ByteBuffer) to;
            int n = Math.min(in.capacity(), out.capacity());
            for (int i = 0; i < n; i++) {
                out.put(i, in.get(i));
            }
        }
    }

    private static void putFloat(Buffer buffer, int index, float value) {
        if (buffer instanceof FloatBuffer) {
            FloatBuffer f = (FloatBuffer) buffer;
            if (index < f.capacity()) {
                f.put(index, value);
            }
        } else if (buffer instanceof ByteBuffer) {
            ByteBuffer b = ((ByteBuffer) buffer).order(ByteOrder.nativeOrder());
            if (index * 4 + 4 <= b.capacity()) {
                b.putFloat(index * 4, value);
            }
        }
    }
}
