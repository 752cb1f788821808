package gl.shader;

import android.opengl.GLES20;

/** Copies the (camera) texture, transformed by the SurfaceTexture's matrix ("matrix" uniform). */
public final class MatrixUniformProgram extends ShaderProgram {
    public float[] matrix = new float[16];

    @Override
    public void applyUniforms() {
        int location = GLES20.glGetUniformLocation(programId, "matrix");
        if (location >= 0 && matrix != null) {
            GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
        }
        int sampler = GLES20.glGetUniformLocation(programId, "texture");
        if (sampler >= 0) {
            GLES20.glUniform1i(sampler, 0);
        }
    }
}
