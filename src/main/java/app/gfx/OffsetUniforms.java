/*
 * FullscreenPass whose applyUniforms writes offsetX and offsetY as floats to locations 2 and 3.
 */
package app.gfx;

import android.opengl.GLES20;

public final class OffsetUniforms extends FullscreenPass {
    public float offsetX;

    public float offsetY;

    @Override
    public final void applyUniforms() {
        GLES20.glUniform1f(2, this.offsetX);
        GLES20.glUniform1f(3, this.offsetY);
    }
}
