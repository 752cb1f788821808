/*
 * ShaderProgram with group sizes 8 by 8 that writes five ints to locations 1 to 5 and four floats
 * from matrixData to location 6.
 */
package app.gfx;

import android.opengl.GLES20;

import shader.ShaderProgram;

import java.nio.ByteBuffer;

public final class MatrixParamUniforms extends ShaderProgram {
    public int paramOne;

    public int paramTwo;

    public int paramThree;

    public int paramFour;

    public int paramFive;

    public ByteBuffer matrixData;

    public MatrixParamUniforms() {
        super(0);
    }

    @Override
    public final int groupSizeX() {
        return 8;
    }

    @Override
    public final int groupSizeY() {
        return 8;
    }

    @Override
    public final void setUniforms() {
        GLES20.glUniform1i(1, this.paramOne);
        GLES20.glUniform1i(2, this.paramTwo);
        GLES20.glUniform1i(3, this.paramThree);
        GLES20.glUniform1i(4, this.paramFour);
        GLES20.glUniform1i(5, this.paramFive);
        // Reads four floats from matrixData's current position in its byte order, so the buffer
        // must be set and hold 16 bytes past that position.
        GLES20.glUniform4fv(6, 1, this.matrixData.asFloatBuffer());
    }
}
