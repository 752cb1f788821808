// Test-host stand-in for the device's EGL 1.0 driver. Robolectric loads javax.microedition.khronos.*
// outside its sandbox, so the framework's EGLImpl (all natives) can't be shadowed; this copy comes
// first on the test classpath instead: one display, one config, contexts and pbuffer surfaces that
// can be made current. Pixels are drawn by Robolectric's GLES20 shadow (see ShadowGlesDevice).
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    private final EGLDisplay display = new EGLDisplayImpl(1);
    private long nextHandle = 1;
    private EGLContext currentContext = EGL10.EGL_NO_CONTEXT;
    private EGLSurface currentSurface = EGL10.EGL_NO_SURFACE;

    // A second config, as phones offer for window surfaces: RGB 888, no alpha, a 16-bit depth
    // buffer (what GLSurfaceView's default config chooser asks for).
    private final EGLConfig windowConfig = new EGLConfigImpl(2);

    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        int count = configs == null ? 2 : Math.min(2, configSize);
        if (configs != null && count > 0) configs[0] = new EGLConfigImpl(1);
        if (configs != null && count > 1) configs[1] = windowConfig;
        if (numConfig != null && numConfig.length > 0) numConfig[0] = count;
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) { return true; }

    public synchronized EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        return new EGLContextImpl(++nextHandle);
    }

    public synchronized EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return new EGLSurfaceImpl(++nextHandle);
    }

    public synchronized EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return new EGLSurfaceImpl(++nextHandle);
    }

    public synchronized EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return new EGLSurfaceImpl(++nextHandle);
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        if (config == windowConfig) {
            value[0] = attribute == EGL10.EGL_DEPTH_SIZE ? 16
                : attribute == EGL10.EGL_ALPHA_SIZE || attribute == EGL10.EGL_STENCIL_SIZE ? 0 : 8;
            return true;
        }
        value[0] = attribute == EGL10.EGL_DEPTH_SIZE || attribute == EGL10.EGL_STENCIL_SIZE ? 0 : 8;
        return true;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
        return eglChooseConfig(display, null, configs, configSize, numConfig);
    }

    public synchronized EGLContext eglGetCurrentContext() { return currentContext; }

    public synchronized EGLDisplay eglGetCurrentDisplay() {
        return currentContext == EGL10.EGL_NO_CONTEXT ? EGL10.EGL_NO_DISPLAY : display;
    }

    public synchronized EGLSurface eglGetCurrentSurface(int readdraw) { return currentSurface; }

    public EGLDisplay eglGetDisplay(Object displayId) { return display; }

    public int eglGetError() { return EGL10.EGL_SUCCESS; }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (majorMinor != null && majorMinor.length >= 2) {
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    public synchronized boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        currentContext = context;
        currentSurface = draw;
        return true;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return true; }

    public String eglQueryString(EGLDisplay display, int name) { return ""; }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return true; }

    public boolean eglReleaseThread() { return true; }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }

    public boolean eglTerminate(EGLDisplay display) { return true; }

    public boolean eglWaitGL() { return true; }

    public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
