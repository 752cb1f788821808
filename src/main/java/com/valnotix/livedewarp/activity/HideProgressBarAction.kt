/*
 * Callable action that hides the activity's progress bar with GONE, so it also stops taking layout
 * space.
 */
package com.valnotix.livedewarp.activity

import android.view.View

internal class HideProgressBarAction(private val activity: MainActivityLB) : Function0<Unit> {
    override fun invoke() {
        activity.getProgressBar().visibility = View.GONE
    }
}
