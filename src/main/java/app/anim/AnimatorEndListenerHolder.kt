package app.anim

import com.valnotix.livedewarp.activity.SplashActivity

// Continuation called with the answer of a consent step; kind picks the step. Kind 14: the splash
// screen's advertisement-push consent (null when no prompt was due), after which the splash goes on.
class AnimatorEndListenerHolder(val target: Any, val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(agreed: Boolean?) {
        when (kind) {
            14 -> (target as SplashActivity).onConsentResult(agreed)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
