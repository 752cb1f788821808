// Missing from the tree, written from its caller app/camera/menu/CameraOptionToggleHandler: logs
// the bundle as the Firebase event [name] (Analytics2.logEvent).
package com.valnotix.livedewarp.system

import android.os.Bundle

fun Bundle.firebaseAnalytics(name: String) = Analytics2.logEvent(this, name)
