/*
 * After the first layout, computes the floating shutter's default spot, centred horizontally on
 * the preview, and moves the button there only when no offset has been saved.
 */
package com.valnotix.livedewarp.activity

import android.view.View
import kotlin.math.max
import settings.ShutterPositionStore

internal class SetFloatingShutterBasePositionListener(
    private val activity: MainActivityLB
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removing itself makes this run only once, so later layout passes leave the button's
        // position alone.
        v.removeOnLayoutChangeListener(this)

        val w = activity.binding.previewView.width.toFloat()
        val h = activity.binding.root.height.toFloat()
        val v2 = activity.binding.previewView.height.toFloat()
        val x = w / 2f
        // Sits half the preview height above the root's bottom, but at least 128 up; e.g. a
        // preview 200 high gives root height minus 128.
        val y = h - max(128f, (v2 / 2f))

        activity.binding.shutterButton.defaultX = x
        activity.binding.shutterButton.defaultY = y

        val savedOffset = ShutterPositionStore.getShutterOffset(activity)
        if (savedOffset.x == 0f && savedOffset.y == 0f) {
            activity.binding.shutterButton.animateTo(x, y, false)
        }
    }
}
