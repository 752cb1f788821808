// A GL ES 3.1 compute-shader program: compiled from shaderSource, run over width x height in
// groups of groupSizeX() x groupSizeY(), reading the input texture on unit 0 and the storage
// buffers at bindings 0..n-1; subclasses set their own uniforms.
package shader;

import android.opengl.GLES20;
import android.opengl.GLES31;

import app.gfx.GlBuffer;
import texture.GlTextureHandle;

public abstract class ShaderProgram {
    /** The GLSL source of the compute shader (set before compile()). */
    public String shaderSource;
    /** The linked program, 0 until compile() succeeded. */
    public int programId;
    /** The area the next dispatch covers. */
    public int width;
    public int height;
    /** Flags the subclass was built with (0 for all of this app's programs). */
    public final int flags;

    public ShaderProgram(int flags) {
        this.flags = flags;
    }

    /** Width of one work group; must match local_size_x of the shader. */
    public int groupSizeX() {
        return 8;
    }

    /** Height of one work group; must match local_size_y of the shader. */
    public int groupSizeY() {
        return 8;
    }

    /** Sets the program's uniforms; called with the program in use, after the inputs are bound. */
    public abstract void setUniforms();

    /** Compiles and links shaderSource; a failure throws with the GL info log. */
    public void compile() {
        int shader = GLES20.glCreateShader(GLES31.GL_COMPUTE_SHADER);
        GLES20.glShaderSource(shader, shaderSource);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Compute shader compile failed: " + log);
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(shader);
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Compute program link failed: " + log);
        }
        this.programId = program;
    }

    /**
     * Runs the program over w x h: the texture (may be null) is bound on unit 0, buffer i at
     * storage binding i; the call waits for the writes to be visible before returning.
     */
    public void dispatch(GlTextureHandle texture, int w, int h, GlBuffer[] buffers) {
        GLES20.glUseProgram(this.programId);
        if (texture != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(texture.target, texture.id);
        }
        for (int i = 0; i < buffers.length; i++) {
            GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, i, buffers[i].id);
        }
        setUniforms();
        int groupsX = (w + groupSizeX() - 1) / groupSizeX();
        int groupsY = (h + groupSizeY() - 1) / groupSizeY();
        GLES31.glDispatchCompute(groupsX, groupsY, 1);
        GLES31.glMemoryBarrier(GLES31.GL_ALL_BARRIER_BITS);
        for (int i = 0; i < buffers.length; i++) {
            GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, i, 0);
        }
        GLES20.glUseProgram(0);
    }

    /** Deletes the program. */
    public void release() {
        if (this.programId != 0) {
            GLES20.glDeleteProgram(this.programId);
            this.programId = 0;
        }
    }
}
