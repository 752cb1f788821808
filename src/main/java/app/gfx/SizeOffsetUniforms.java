/*
 * ShaderProgram with group size 1 by 1 that sends the bound texture's size and four ints;
 * setUniforms reads the texture, so it must be bound beforehand.
 */
package app.gfx;

import android.opengl.GLES20;
import android.opengl.GLES31;

import shader.ShaderProgram;

public final class SizeOffsetUniforms extends ShaderProgram {
    public int paramOne;

    public int paramTwo;

    public int paramThree;

    public int paramFour;

    public SizeOffsetUniforms() {
        super(0);
    }

    @Override
    public final int groupSizeX() {
        return 1;
    }

    @Override
    public final int groupSizeY() {
        return 1;
    }

    @Override
    public final void setUniforms() {
        int[] size = new int[2];
        GLES31.glGetTexLevelParameteriv(GLES20.GL_TEXTURE_2D, 0, GLES31.GL_TEXTURE_WIDTH, size, 0);
        GLES31.glGetTexLevelParameteriv(GLES20.GL_TEXTURE_2D, 0, GLES31.GL_TEXTURE_HEIGHT, size, 1);
        // Location 4 gets the level-0 size of the texture on GL_TEXTURE_2D, for example (640,
        // 480); location 5 is always 0, and paramFour skips to location 6.
        GLES20.glUniform2iv(4, 1, size, 0);
        GLES20.glUniform1i(1, this.paramOne);
        GLES20.glUniform1i(2, this.paramTwo);
        GLES20.glUniform1i(3, this.paramThree);
        GLES20.glUniform1i(5, 0);
        GLES20.glUniform1i(6, this.paramFour);
    }
}
