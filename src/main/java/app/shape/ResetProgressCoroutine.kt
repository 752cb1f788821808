/*
 * Animates the held value back to 0 from a coroutine.
 */
package app.shape

import animation.AnimatedValue

class ResetProgressCoroutine(val animatable: AnimatedValue) {

    suspend fun runAnimation() {
        animatable.animateTo(0.0F)
    }
}
