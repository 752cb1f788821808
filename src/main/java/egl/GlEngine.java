package egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The GL context of the dewarp thread (BriderioThread): made on that thread and left current on it,
 * an OpenGL ES 3 context (the thread's compute passes need 3.1) on a 1x1 pbuffer, chosen as the
 * application's start-up probe chooses it. The thread tears it down itself (make-current none,
 * destroy surface and context, terminate).
 */
public final class GlEngine {
    public final int flags;
    public final EGL10 egl;
    public final EGLDisplay display;
    public final EGLSurface surface;
    public final EGLContext context;

    public GlEngine(int flags) {
        this.flags = flags;
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        int[] attributes = {
                EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE
        };
        int[] count = new int[1];
        egl.eglChooseConfig(display, attributes, null, 0, count);
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, attributes, configs, count[0], count);
        context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, new int[]{0x3098, 3, EGL10.EGL_NONE});
        surface = egl.eglCreatePbufferSurface(display, configs[0], new int[]{EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
        egl.eglMakeCurrent(display, surface, surface, context);
    }
}
