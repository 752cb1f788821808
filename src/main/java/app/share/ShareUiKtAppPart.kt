// The program's part of ShareUiKt.kt, which stays out of the build (see README); same package and
// JVM class name (ShareUiKt), so callers are unchanged. Kept: compileShader, with which
// BackgroundTask.createShaderProgram builds the dewarp thread's shader programs.
@file:JvmName("ShareUiKt")

package app.share

import android.opengl.GLES20

fun compileShader(type: Int, source: String): Int {
    val shader = GLES20.glCreateShader(type)
    // glCreateShader returns 0 on failure, for example when no GL context is current on this
    // thread.
    if (shader == 0) {
        throw RuntimeException("Could not create a shader")
    }
    GLES20.glShaderSource(shader, source)
    GLES20.glCompileShader(shader)
    val status = IntArray(1)
    GLES20.glGetShaderiv(shader, 35713, status, 0)
    // Any status other than 1 counts as a failure. The shader is deleted before throwing, so no
    // handle is left behind, and the info log becomes the exception message.
    if (status[0] != 1) {
        val infoLog = GLES20.glGetShaderInfoLog(shader)
        GLES20.glDeleteShader(shader)
        throw RuntimeException(infoLog)
    }
    // The caller owns the returned handle.
    return shader
}

