// Test-host stand-in for the device's GPU limits in GLES20 (natives absent under Robolectric):
// glGetIntegerv answers the limits of a current phone GPU; glDrawElements draws nothing and keeps
// the index count of each mesh it is given (meshesDrawn); glReadPixels reads back the last bitmap
// uploaded (GLUtils.texImage2D, shadowed by Upload) scaled to the size read, so a pass hands its input
// on; everything else is Robolectric's own ShadowGLES20. Both registered in robolectric.properties.
package com.valnotix.livedewarp;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowGlesDevice extends ShadowGLES20 {

    /** Index counts of the meshes drawn so far (any thread), in order. */
    public static final List<Integer> meshesDrawn = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
        meshesDrawn.add(count);
    }

    /** The last bitmap uploaded to a texture (a copy: the caller may recycle its own). */
    private static volatile Bitmap lastUpload;

    @Implements(GLUtils.class)
    public static class Upload {
        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            lastUpload = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        Bitmap source = lastUpload;
        if (source != null) {
            Bitmap.createScaledBitmap(source, width, height, true).copyPixelsToBuffer(pixels);
            pixels.rewind();
        }
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        switch (pname) {
            case GLES20.GL_MAX_TEXTURE_SIZE:
            case GLES20.GL_MAX_RENDERBUFFER_SIZE:
                params[offset] = 16384;
                break;
            case GLES20.GL_MAX_VIEWPORT_DIMS:
                params[offset] = 16384;
                params[offset + 1] = 16384;
                break;
            default:
                params[offset] = 0;
        }
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
        ShadowGLES20.glGenFramebuffers(n, framebuffers, offset);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        ShadowGLES20.glGenTextures(n, textures, offset);
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return ShadowGLES20.glCreateShader(type);
    }

    @Implementation
    protected static int glCreateProgram() {
        return ShadowGLES20.glCreateProgram();
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        ShadowGLES20.glGetShaderiv(shader, pname, params, offset);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        ShadowGLES20.glGetProgramiv(program, pname, params, offset);
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return ShadowGLES20.glCheckFramebufferStatus(target);
    }
}
