package framebuffer;

import android.opengl.GLES20;

import texture.GlTextureHandle;

/**
 * A texture a pass can render into: the texture (handle) and, for GL_TEXTURE_2D, a framebuffer
 * with it attached. The external camera texture has no framebuffer.
 */
public final class GlTexture {
    public final Object handle;
    public final int width;
    public final int height;
    public final int framebuffer;

    public GlTexture(int width, int height, int target) {
        this.width = width;
        this.height = height;
        GlTextureHandle texture = new GlTextureHandle(width, height, target);
        this.handle = texture;
        if (target == GLES20.GL_TEXTURE_2D) {
            int[] ids = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            framebuffer = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, target, texture.id, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        } else {
            framebuffer = 0;
        }
    }

    /** Renders the next passes into this texture, at its size. */
    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glViewport(0, 0, width, height);
    }

    public void release() {
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        }
        ((GlTextureHandle) handle).release();
    }
}
