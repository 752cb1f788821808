// The program's part of ViewLayoutChangeListener.java, which stays out of the build (its kinds 1 and 2 are CameraX PreviewView and Material CarouselLayoutManager layout listeners the shrinker merged in, that nothing in this version creates); same class name and package, so callers are unchanged.
package app.ui.listeners

import android.view.View

class ViewLayoutChangeListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                // Shifts the target's top padding by the change of the bottom edge
                val targetView = target as View
                // The top padding follows the bottom edge's movement. If bottom goes from 1000 to
                // 1100, top padding grows by 100; if the view shrinks, the padding shrinks by the
                // same amount.
                targetView.setPadding(targetView.paddingLeft, targetView.paddingTop + (bottom - oldBottom), targetView.paddingRight, targetView.paddingBottom)
            }
            else -> throw IllegalStateException("ViewLayoutChangeListener kind $kind is not part of this build")
        }
    }
}
