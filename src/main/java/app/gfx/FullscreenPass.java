/*
 * Draws one full-screen quad with a subclass-supplied program: drawQuad makes programId current
 * and stops there when enabled is false, otherwise sets up attribute 0, the texture on unit 0 and
 * the buffers, calls applyUniforms and draws. Unit 0's texture and attribute 0 are reset
 * afterwards.
 */
package app.gfx;

import android.opengl.GLES20;
import android.opengl.GLES30;

import texture.GlTextureHandle;

import java.nio.FloatBuffer;

public abstract class FullscreenPass {
    public int programId;
    public boolean enabled;

    public abstract void applyUniforms();

    public final void drawQuad(GlTextureHandle texture, FloatBuffer vertexBuffer, GlBuffer[] buffers) {
        GLES20.glUseProgram(programId);
        if (!enabled) {
            return;
        }

        // clear() rewinds the position to 0 so GL reads from the first vertex.
        vertexBuffer.clear();
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(0);

        if (texture != null && texture.textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId);
        }

        // Storage buffers are bound starting at binding point 1
        for (int i = 0; i < buffers.length; ++i) {
            GlBuffer buffer = buffers[i];
            if (buffer != null && buffer.id != -1) {
                GLES30.glBindBufferBase(37074, i + 1, buffer.id);
            }
        }

        applyUniforms();

        // Four vertices as a strip make two triangles, so vertexBuffer must hold at least 8
        // floats.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        if (texture != null && texture.textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

        GLES20.glDisableVertexAttribArray(0);
    }
}
