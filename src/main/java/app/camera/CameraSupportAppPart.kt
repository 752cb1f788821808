// The app's part of CameraSupport.kt, which stays out of the build (its other functions are
// compose codegen with explicit composer calls and CameraX camera2 request-building internals);
// the callers name it as an object CameraSupport. Kept: the one-element list helper.
package app.camera

import java.util.Collections

object CameraSupport {
    @JvmStatic
    fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)
}
