/*
 * Works like the eight-parameter variant without the flag: a ShaderProgram with group sizes 8 by 8
 * whose setUniforms writes paramOne to paramFive, in field order, to locations 1 to 5.
 */
package app.gfx;

import android.opengl.GLES20;

import shader.ShaderProgram;

public final class FiveParamUniforms extends ShaderProgram {
    public int paramOne;

    public int paramTwo;

    public int paramThree;

    public int paramFour;

    public int paramFive;

    public FiveParamUniforms() {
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
    }
}
