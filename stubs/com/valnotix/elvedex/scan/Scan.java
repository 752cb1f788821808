// STAND-IN for the JNI class com.valnotix.elvedex.scan.Scan (native library not available here).
// Plain Java bodies: no page detection (the detected area is the full frame), images and buffers
// pass through unchanged; pixel statistics are computed in Java.
package com.valnotix.elvedex.scan;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class Scan {
    private Scan() {
    }

    /** Reads the bound framebuffer's RGBA pixels into buffer (w*h*4 bytes). */
    public static void readPixels(Buffer buffer, int width, int height) {
        try {
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer.rewind());
        } catch (Throwable noGl) {
            // No GL context on this machine: the buffer keeps its contents.
        }
        buffer.rewind();
    }

    /** Bytes to floats: each RGBA byte of src becomes a float in 0..1 in dst (native order). */
    public static void btf(Buffer src, Buffer dst, int width, int height) {
        ByteBuffer in = (ByteBuffer) src;
        int count = Math.min(width * height * 4, in.capacity());
        if (dst instanceof ByteBuffer) {
            ByteBuffer out = ((ByteBuffer) dst).order(ByteOrder.nativeOrder());
            int n = Math.min(count, out.capacity() / 4);
            for (int i = 0; i < n; i++) {
                out.putFloat(i * 4, (in.get(i) & 0xff) / 255f);
            }
        } else if (dst instanceof FloatBuffer) {
            FloatBuffer out = (FloatBuffer) dst;
            int n = Math.min(count, out.capacity());
            for (int i = 0; i < n; i++) {
                out.put(i, (in.get(i) & 0xff) / 255f);
            }
        }
    }

    /**
     * Luminance statistics of an RGBA frame: stats[0] mean, stats[1] darkest, stats[2] brightest,
     * each in 0..1.
     */
    public static void analyzePixelState(Buffer buffer, float[] stats, int width, int height) {
        ByteBuffer in = (ByteBuffer) buffer;
        int pixels = Math.min(width * height, in.capacity() / 4);
        float min = 1f;
        float max = 0f;
        double sum = 0;
        for (int i = 0; i < pixels; i++) {
            int r = in.get(i * 4) & 0xff;
            int g = in.get(i * 4 + 1) & 0xff;
            int b = in.get(i * 4 + 2) & 0xff;
            float y = (0.299f * r + 0.587f * g + 0.114f * b) / 255f;
            sum += y;
            min = Math.min(min, y);
            max = Math.max(max, y);
        }
        if (pixels == 0) {
            min = 0f;
        }
        stats[0] = pixels == 0 ? 0f : (float) (sum / pixels);
        stats[1] = min;
        stats[2] = max;
    }

    /** Decodes the model output in place: without the native decoder it is left as it is. */
    public static void dof(Buffer params) {
    }

    /** Output size of the dewarp: the full frame (width x 4/3 width) as two native ints. */
    public static void calcFreeformOutputSize(int width, Buffer params, ByteBuffer out) {
        out.order(ByteOrder.nativeOrder());
        out.putInt(0, width);
        out.putInt(4, Math.round(width * 4f / 3f));
    }

    /** Texture coordinates of the dewarp mesh: the identity quad (whole texture). */
    public static void otr(ByteBuffer params, Buffer coords) {
        float[] quad = {0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};
        if (coords instanceof FloatBuffer) {
            FloatBuffer f = (FloatBuffer) coords;
            for (int i = 0; i < quad.length && i < f.capacity(); i++) {
                f.put(i, quad[i]);
            }
        } else if (coords instanceof ByteBuffer) {
            ByteBuffer b = ((ByteBuffer) coords).order(ByteOrder.nativeOrder());
            for (int i = 0; i < quad.length && i * 4 + 4 <= b.capacity(); i++) {
                b.putFloat(i * 4, quad[i]);
            }
        }
    }

    /** No finger removal: the finger mask is cleared, so nothing is painted over. */
    public static void adjustFingerMask(int width, int height, Buffer fingerMask, Buffer contentMask) {
        clear(fingerMask);
    }

    /** Inpaint colour: plain white (RGBA floats 1,1,1,1). */
    public static void getInpaintColor(int width, int height, int channels, Buffer image, Buffer gray, Buffer mask, ByteBuffer out) {
        out.order(ByteOrder.nativeOrder());
        for (int i = 0; i + 4 <= out.capacity() && i < 16; i += 4) {
            out.putFloat(i, 1f);
        }
    }

    /** Inpainter input: the image passes through unchanged. */
    public static void prepareInpaintInput(int width, int height, Buffer input, Buffer mask) {
    }

    /** Initialises the shader tables: nothing to prepare without the native side. */
    public static void ibf(Buffer data, Buffer params) {
    }

    /** Initialises the pixel shader tables: nothing to prepare without the native side. */
    public static void ipbf(Buffer data, Buffer params) {
    }

    /** Euler angles (x, y, z rotation, radians) of a 3x3 row-major rotation matrix. */
    public static void calcEulerAngleFromMatrix(float[] m, float[] angles) {
        float sy = (float) Math.sqrt(m[0] * m[0] + m[3] * m[3]);
        if (sy > 1e-6f) {
            angles[0] = (float) Math.atan2(m[7], m[8]);
            angles[1] = (float) Math.atan2(-m[6], sy);
            angles[2] = (float) Math.atan2(m[3], m[0]);
        } else {
            angles[0] = (float) Math.atan2(-m[5], m[4]);
            angles[1] = (float) Math.atan2(-m[6], sy);
            angles[2] = 0f;
        }
    }

    /**
     * Page outline: no detection, so the full frame. Writes 60 points (x, y floats) clockwise
     * round the frame from the top-left corner, 15 on each edge.
     */
    public static void calcBounds(int width, int height, Buffer meta, ByteBuffer bounds) {
        bounds.order(ByteOrder.nativeOrder());
        int perEdge = 15;
        int index = 0;
        for (int edge = 0; edge < 4; edge++) {
            for (int i = 0; i < perEdge; i++) {
                float t = i / (float) perEdge;
                float x;
                float y;
                switch (edge) {
                    case 0: x = t * width; y = 0f; break;
                    case 1: x = width; y = t * height; break;
                    case 2: x = width - t * width; y = height; break;
                    default: x = 0f; y = height - t * height; break;
                }
                if (index * 8 + 8 <= bounds.capacity()) {
                    bounds.putFloat(index * 8, x);
                    bounds.putFloat(index * 8 + 4, y);
                }
                index++;
            }
        }
    }

    private static void clear(Buffer buffer) {
        if (buffer instanceof ByteBuffer) {
            ByteBuffer b = (ByteBuffer) buffer;
            for (int i = 0; i < b.capacity(); i++) {
                b.put(i, (byte) 0);
            }
        } else if (buffer instanceof FloatBuffer) {
            FloatBuffer f = (FloatBuffer) buffer;
            for (int i = 0; i < f.capacity(); i++) {
                f.put(i, 0f);
            }
        }
    }
}
