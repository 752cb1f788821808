/*
 * Attaches the scope's e anchor to parentRef.c with startMargin, and its d anchor to parentRef.b
 * with topMargin.
 */
package app.camera2

import app.util4.A_2
import app.util4.y_2

class ConstraintMargins(private val startMargin: Float, private val topMargin: Float) :
    Function1<T1.g_2, Unit> {
    override fun invoke(scope: T1.g_2) {
        val startAnchor = scope.e
        val parentRef = scope.c
        y_2.g(startAnchor, parentRef.c, startMargin, 4)
        A_2.f(scope.d, parentRef.b, topMargin, 4)
    }
}
