/*
 * ShaderProgram whose behavior is fixed by variant at construction: variant 0 uses group size 1 by
 * 1 and also sends the bound texture's size, and any other variant uses ShaderProgram's group
 * sizes and sends only modeValue and strength.
 */
package app.gfx;

import android.opengl.GLES20;
import android.opengl.GLES31;

import shader.ShaderProgram;

public final class ScalingUniforms extends ShaderProgram {
    public int strength;

    public int modeValue;

    public final int variant;

    public ScalingUniforms(int variant) {
        super(0);
        this.variant = variant;
    }

    @Override
    public int groupSizeX() {
        switch (this.variant) {
            case 0:
                return 1;
            default:
                return super.groupSizeX();
        }
    }

    @Override
    public int groupSizeY() {
        switch (this.variant) {
            case 0:
                return 1;
            default:
                return super.groupSizeY();
        }
    }

    @Override
    public final void setUniforms() {
        switch (this.variant) {
            case 0: {
                int[] size = new int[2];
                // Reads level 0 of the texture bound to GL_TEXTURE_2D, so that texture must be
                // bound first; a 640 by 480 texture puts (640, 480) in location 3.
                GLES31.glGetTexLevelParameteriv(GLES20.GL_TEXTURE_2D, 0, GLES31.GL_TEXTURE_WIDTH, size, 0);
                GLES31.glGetTexLevelParameteriv(GLES20.GL_TEXTURE_2D, 0, GLES31.GL_TEXTURE_HEIGHT, size, 1);
                GLES20.glUniform2iv(3, 1, size, 0);
                GLES20.glUniform1i(1, this.modeValue);
                GLES20.glUniform1i(2, this.strength);

                break;
            }

            default:
                // Outside variant 0, strength moves to location 3, the slot that variant 0 uses
                // for the size.
                GLES20.glUniform1i(1, this.modeValue);
                GLES20.glUniform1i(3, this.strength);

                break;
        }
    }
}
