// Written for the library view model: the "new" badge of the newest feature.
package com.valnotix.livedewarp.system

import app.prefs.PrimitivePref

class NewFeatureTracker private constructor() {
    /**
     * Whether the new-feature badge (the PPTP camera mode) is still shown; the camera clears the
     * same preference (CameraViewModel's KEY_SHOW_PPTP_NEW_BADGE) once the feature is opened.
     */
    val badgeState: PrimitivePref = PrimitivePref("KEY_SHOW_PPTP_NEW_BADGE", PrimitivePref.TYPE_BOOLEAN, true)

    companion object {
        private val instance = NewFeatureTracker()

        @JvmStatic
        fun getInstance(): NewFeatureTracker = instance
    }
}
