/*
 * Acts as a one-argument function whose behaviour is picked by kind. Kinds 0 to 3 cast the
 * argument to T1.g_2, call methods on it and on its c field, and return Unit, while kind 4 and any
 * other value cast it to PageLayout and return a Boolean. The companion keeps one shared instance
 * per kind, so callers can pass the same object repeatedly.
 */
package app.camera2

import T1.v_2
import app.page.PageLayout
import app.util4.y_2

class ConstraintSetter(@JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val scope = o as T1.g_2
                val parent = scope.c
                val start = parent.b
                val end = parent.d
                // The same 16f goes into both margin arguments of f and into y_2.g.
                val margin = 16f
                T1.g_2.f(scope, start, end, margin, margin, 0.0f, 112)
                y_2.g(scope.g, parent.e, margin, 4)
                scope.h(H2.a_2(v_2.b, 1))
                Unit
            }
            1 -> {
                val scope = o as T1.g_2
                val parent = scope.c
                T1.g_2.c(scope, parent)
                T1.g_2.a(scope, parent)
                Unit
            }
            2 -> {
                val scope = o as T1.g_2
                scope.b(scope.c)
                Unit
            }
            3 -> {
                val scope = o as T1.g_2
                scope.b(scope.c)
                Unit
            }
            else -> {
                val layout = o as PageLayout
                // TWO_PAGE_LTR or AUTO_TWO_PAGE_LTR gives true and every other layout gives false;
                // an argument that is not a PageLayout throws ClassCastException.
                layout in arrayOf(PageLayout.AUTO_TWO_PAGE_LTR, PageLayout.TWO_PAGE_LTR)
            }
        }
    }

    companion object {
        @JvmField
        val Margins = ConstraintSetter(0)

        @JvmField
        val Center = ConstraintSetter(1)

        @JvmField
        val Fill = ConstraintSetter(2)

        @JvmField
        val Wrap = ConstraintSetter(3)

        @JvmField
        val Filter = ConstraintSetter(4)
    }
}
