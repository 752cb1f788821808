/*
 * Action run at capture start: plays the capture overlay, then animates the preview image with
 * 0.8, passing an end action that holds the activity.
 */
package com.valnotix.livedewarp.activity

import android.widget.ImageView
import callbacks.AnimationEndAction
import common.ViewUtils

internal class TakeStartAnimationAction(private val activity: MainActivityLB) : Function0<Unit> {
    override fun invoke() {
        activity.binding.captureOverlay.play()
        val view: ImageView = activity.getPreviewView()
        ViewUtils.animateView(view, 0.8f, AnimationEndAction(activity))
    }
}
