package texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/** One GL texture: its id, its target (GL_TEXTURE_2D or the external camera target) and size. */
public final class GlTextureHandle {
    public final int id;
    public final int textureId;
    public final int target;
    public final int width;
    public final int height;

    /** An empty width x height texture on target (GL_TEXTURE_2D gets RGBA storage). */
    public GlTextureHandle(int width, int height, int target) {
        this.width = width;
        this.height = height;
        this.target = target;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        this.id = ids[0];
        this.textureId = this.id;
        GLES20.glBindTexture(target, id);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (target == GLES20.GL_TEXTURE_2D) {
            GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        GLES20.glBindTexture(target, 0);
    }

    /** A GL_TEXTURE_2D holding bitmap; recycle frees the bitmap once uploaded. */
    public GlTextureHandle(Bitmap bitmap, boolean recycle) {
        this(bitmap.getWidth(), bitmap.getHeight(), GLES20.GL_TEXTURE_2D);
        GLES20.glBindTexture(target, id);
        GLUtils.texImage2D(target, 0, bitmap, 0);
        GLES20.glBindTexture(target, 0);
        if (recycle) {
            bitmap.recycle();
        }
    }

    public void release() {
        GLES20.glDeleteTextures(1, new int[]{id}, 0);
    }
}
