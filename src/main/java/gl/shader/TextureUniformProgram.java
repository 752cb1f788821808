package gl.shader;

import android.opengl.GLES20;

/**
 * Resizes a texture by area averaging; extra1 turns the averaging on, extra2 splits the frame into
 * two pages and extra3 picks the page (0 left, 1 right).
 */
public final class TextureUniformProgram extends ShaderProgram {
    public float extra1;
    public float extra2;
    public float extra3;

    @Override
    public void applyUniforms() {
        int sampler = GLES20.glGetUniformLocation(programId, "texture");
        if (sampler >= 0) {
            GLES20.glUniform1i(sampler, 0);
        }
        setUniform("area", extra1);
        setUniform("split", extra2);
        setUniform("page", extra3);
    }
}
