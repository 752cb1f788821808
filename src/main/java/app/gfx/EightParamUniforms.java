/*
 * Feeds eight integer uniforms to a ShaderProgram built with super(0): setUniforms writes paramOne
 * to paramSeven to locations 1 to 7 and invert to location 8, and both group sizes are fixed at 8.
 */
package app.gfx;

import android.opengl.GLES20;

import shader.ShaderProgram;

public final class EightParamUniforms extends ShaderProgram {
    public boolean invert;

    public int paramOne;

    public int paramTwo;

    public int paramThree;

    public int paramFour;

    public int paramFive;

    public int paramSix;

    public int paramSeven;

    public EightParamUniforms() {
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
        GLES20.glUniform1i(6, this.paramSix);
        GLES20.glUniform1i(7, this.paramSeven);
        // The boolean goes out as an int, 1 for true and 0 for false.
        GLES20.glUniform1i(8, this.invert ? 1 : 0);
    }
}
