// The program's part of BackgroundTask.java, which stays out of the build (its other methods are
// Facebook SDK feature-manager callbacks merged in by the shrinker); same class name, so callers are
// unchanged. Kept: createShaderProgram, which the dewarp thread (BriderioThread) links its shaders
// with.
package task

import android.opengl.GLES20
import android.opengl.GLES31
import app.share.compileShader

class BackgroundTask(@JvmField val taskId: Int) {

    /**
     * Must run on a thread with a current GL context. By default sources holds a vertex then a
     * fragment shader, so it needs at least two elements; id 18 compiles only sources[0] as a
     * compute shader, which needs OpenGL ES 3.1.
     */
    @Throws(Exception::class)
    fun createShaderProgram(sources: Array<String>): Int {
        // Start at 0 so the finally block skips shaders that were never created, including when
        // compileShader throws.
        val shaders = IntArray(2)
        try {
            if (taskId == 18) {
                shaders[0] = compileShader(GLES31.GL_COMPUTE_SHADER, sources[0])
            } else {
                shaders[0] = compileShader(GLES20.GL_VERTEX_SHADER, sources[0])
                shaders[1] = compileShader(GLES20.GL_FRAGMENT_SHADER, sources[1])
            }
            val program = GLES20.glCreateProgram()
            if (program == 0) {
                throw RuntimeException("Could not create a program")
            }
            for (shader in shaders) {
                if (shader != 0) GLES20.glAttachShader(program, shader)
            }
            GLES20.glLinkProgram(program)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
            if (linkStatus[0] != GLES20.GL_TRUE) {
                // Read the log before deleting the program, since the log belongs to that program
                // object.
                val error = GLES20.glGetProgramInfoLog(program)
                GLES20.glDeleteProgram(program)
                throw Exception(error)
            }
            return program
        } finally {
            // Attached shaders stay alive until the program is deleted, so they can be released
            // here; this runs on success and failure alike, leaving no shader object behind.
            for (shader in shaders) {
                if (shader != 0) GLES20.glDeleteShader(shader)
            }
        }
    }
}
