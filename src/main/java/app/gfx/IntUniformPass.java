/*
 * FullscreenPass whose applyUniforms writes paramA, paramB and paramC as ints to locations 2, 3
 * and 4.
 */
package app.gfx;

import android.opengl.GLES20;

public final class IntUniformPass extends FullscreenPass {
    public int paramA;

    public int paramB;

    public int paramC;

    @Override
    public final void applyUniforms() {
        GLES20.glUniform1i(2, this.paramA);
        GLES20.glUniform1i(3, this.paramB);
        GLES20.glUniform1i(4, this.paramC);
    }
}
