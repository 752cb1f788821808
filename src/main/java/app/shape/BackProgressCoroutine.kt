/*
 * Eases the back gesture's progress with PredictiveBackEasing and snaps the animated value
 * straight to it, without animating.
 */
package app.shape

import android.window.BackEvent
import animation.AnimatedValue
import predictiveback.PredictiveBackEasing

class BackProgressCoroutine(val animatable: AnimatedValue, val backEvent: BackEvent) {
    suspend fun runAnimation() {
        val progress = PredictiveBackEasing.transform(backEvent.progress)
        animatable.snapTo(progress)
    }
}
