package app.listeners2

import app.actions3.EventListener
import app.common.AppUtils
import app.events.PageEvent
import com.valnotix.livedewarp.activity.SplashActivity

// Passes non-null events on to AppUtils with the activity's application context.
class SplashCallback(
    val activity: SplashActivity
) : EventListener {
    override fun onEvent(event: PageEvent?) {
        // Null events are dropped. The application context is passed so the activity itself is not
        // handed on.
        if (event == null) return
        AppUtils.applyRemoteConfig(activity.applicationContext, event)
    }
}
