package gl.shader;

import android.content.Context;
import android.opengl.GLES20;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A linked GL program that draws the full-screen quad (position in attribute 0, the source texture
 * on unit 0); subclasses set their uniforms. programId stays 0 until linked.
 */
public abstract class ShaderProgram {
    public int programId;

    public abstract void applyUniforms();

    /** Text of an asset (a shader source). */
    public static String loadAssetText(Context context, String name) throws java.io.IOException {
        try (InputStream input = context.getAssets().open(name)) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Compiles and links the two sources; the attribute is bound to location 0 first. A failed
     * compile or link throws.
     */
    public final void linkWithFallback(String vertexSource, String fragmentSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glBindAttribLocation(program, 0, "position");
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new IllegalStateException("link failed: " + log);
        }
        programId = program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("compile failed: " + log);
        }
        return shader;
    }

    protected final void setUniform(String name, float value) {
        int location = GLES20.glGetUniformLocation(programId, name);
        if (location >= 0) {
            GLES20.glUniform1f(location, value);
        }
    }
}
