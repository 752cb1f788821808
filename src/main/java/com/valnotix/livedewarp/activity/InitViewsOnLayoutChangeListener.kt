/*
 * Adjusts the camera screen once, after its first layout pass, then sets a ratio flag on the view
 * model and notifies it so bound views refresh.
 */
package com.valnotix.livedewarp.activity

import a0.marginLayoutParamsOrNull
import a0.requireMarginLayoutParams
import android.view.View
import j9.Density

class InitViewsOnLayoutChangeListener(
    private val activity: MainActivityLB
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        ol: Int,
        ot: Int,
        or: Int,
        ob: Int
    ) {
        // Removing the listener first makes this a one-shot; the margin changes below cause
        // another layout that would otherwise rerun it.
        view.removeOnLayoutChangeListener(this)
        val binding = activity.m_b

        // A negative top means previewBook sits above its parent, so previewFrame is narrowed.
        // Example: root 400px, book 150px and density 2 give a width of 400-150-8=242.
        if (binding.previewBook.top < 0) {
            requireMarginLayoutParams(binding.previewBook).bottomMargin = (2 * Density.dp).toInt()
            val width = binding.rootLayout.height - binding.previewBook.height - (4 * Density.dp).toInt()
            marginLayoutParamsOrNull(binding.previewFrame)?.width = width
        }

        val model = activity.m_viewModel
        model.squareLikeRatio = binding.rootLayout.height < (80 * Density.dp).toInt()
        model.notifyChanged(66)
    }
}
