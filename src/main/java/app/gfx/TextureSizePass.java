/*
 * FullscreenPass that sends the level-0 width and height of the texture bound to GL_TEXTURE_2D as
 * a vec2 at location 2; drawQuad binds a valid passed texture first, so that texture is the one
 * measured.
 */
package app.gfx;

import android.opengl.GLES20;
import android.opengl.GLES31;

public final class TextureSizePass extends FullscreenPass {
    @Override
    public final void applyUniforms() {
        float[] size = new float[2];
        GLES31.glGetTexLevelParameterfv(GLES20.GL_TEXTURE_2D, 0, GLES31.GL_TEXTURE_WIDTH, size, 0);
        GLES31.glGetTexLevelParameterfv(GLES20.GL_TEXTURE_2D, 0, GLES31.GL_TEXTURE_HEIGHT, size, 1);
        GLES20.glUniform2fv(2, 1, size, 0);
    }
}
